/*
 * Gson model of the environment file. The var fields are the ones EnvironmentManager overwrites
 * before it serializes the model again, while game, aspectRatio and buildNumber pass through as
 * read.
 */
package app.environment

import com.google.gson.annotations.SerializedName

data class EnvironmentModel (

	@SerializedName("configUrl")
	var configUrl: String? = null,

	@SerializedName("game")
	val game: String? = null,

	@SerializedName("apiUrl")
	var apiUrl: String? = null,

	@SerializedName("sentryConfig")
	var sentryConfig: SentryConfig? = null,

	@SerializedName("aspectRatio")
	val aspectRatio: AspectRatio? = null,

	@SerializedName("buildNumber")
	val buildNumber: String? = null,

	@SerializedName("socketServer")
	var socketServer: String? = null,

	@SerializedName("cgpSocketServer")
	var cgpSocketServer: String? = null,
)
