package app.environment

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * environment and url are replaced when the JSON is built; version is kept.
 */
data class SentryConfig (

	@JsonKey("environment")
	var environment: String? = null,

	@JsonKey("version")
	val version: String? = null,

	@JsonKey("url")
	var url: String? = null
)
