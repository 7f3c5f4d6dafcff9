package configuration

/**
 * The client token and the names Datadog files the reports under; packageName is the service.
 */
data class DatadogCredentials(
    val clientToken: String,
    val env: String,
    val variant: String,
    val packageName: String
)
