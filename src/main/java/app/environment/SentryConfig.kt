/*
 * Sentry settings nested in the environment JSON; EnvironmentManager replaces environment and url,
 * and version is kept as read.
 */
package app.environment

import com.google.gson.annotations.SerializedName

data class SentryConfig (

	@SerializedName("environment")
	var environment: String? = null,

	@SerializedName("version")
	val version: String? = null,

	@SerializedName("url")
	var url: String? = null
)
