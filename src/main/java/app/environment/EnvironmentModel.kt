package app.environment

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The var fields are overwritten when the environment JSON is built; the val fields pass through
 * unchanged.
 */
data class EnvironmentModel (

	@JsonKey("configUrl")
	var configUrl: String? = null,

	@JsonKey("game")
	val game: String? = null,

	@JsonKey("apiUrl")
	var apiUrl: String? = null,

	@JsonKey("sentryConfig")
	var sentryConfig: SentryConfig? = null,

	@JsonKey("aspectRatio")
	val aspectRatio: AspectRatio? = null,

	@JsonKey("buildNumber")
	val buildNumber: String? = null,

	@JsonKey("socketServer")
	var socketServer: String? = null,

	@JsonKey("cgpSocketServer")
	var cgpSocketServer: String? = null,
)
