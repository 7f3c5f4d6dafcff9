/*
 * Starts the Datadog SDK once with credentials built from DatadogCredentials, the prepared SDK
 * configuration and the given tracking consent.
 */
package monitoring

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import configuration.DatadogConfiguration
import configuration.DatadogCredentials

object DatadogInitializer {
    /** An empty package name falls back to the app's own. */
    fun initialize(
        context: Context,
        credentials: DatadogCredentials,
        configuration: DatadogConfiguration,
        trackingConsent: TrackingConsent
    ) {
        // The resulting name is passed as the service of the Credentials below.
        val service = credentials.packageName.ifEmpty { context.packageName }
        // Credentials are positional: client token, env, variant, null as the fourth value, then
        // the service name.
        Datadog.initialize(
            context,
            Credentials(credentials.clientToken, credentials.env, credentials.variant, null, service),
            configuration.configuration,
            trackingConsent
        )
    }
}
