/*
 * Builds the environment JSON string from the bundle's environment file. buildEnvironmentJson
 * reads the file into EnvironmentModel with Gson, overwrites its API, socket, config and Sentry
 * values with the arguments, and serializes it again. If reading or parsing throws,
 * applyPlaceholders instead sends the file path and a key map to EnvironmentClient and returns
 * that result.
 */
package app.environment

import bundle.BundleStorage
import client.EnvironmentClient
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.FileReader

class EnvironmentManager {

    private val logTag = "EnvironmentManager"
    /**
     * Fallback path: the keys API_URL, SOCKET_URL and SENTRY_ENVIRONMENT map to the given values
     * for EnvironmentClient.placeholders.
     */
    private fun applyPlaceholders(
        bundleStorage: BundleStorage,
        apiUrl: String,
        socketUrl: String,
        sentryEnvironment: String
    ): String {

        val client = EnvironmentClient()
        val map = HashMap<String, String>()
        map["API_URL"] = apiUrl
        map["SOCKET_URL"] = socketUrl
        map["SENTRY_ENVIRONMENT"] = sentryEnvironment

        return client.placeholders(
            bundleStorage.getEnvironmentFilepath(),
            map
        )
    }

    fun buildEnvironmentJson(
        bundleStorage: BundleStorage,
        apiUrl: String,
        socketUrl: String,
        sentryEnvironment: String,
        sentryUrl: String,
        cgpSocketServer: String
    ): String {

        val jsonLocation = bundleStorage.getEnvironmentFilepath()
        val gson = Gson()
        try {
            val reader = BufferedReader(FileReader(jsonLocation))
            // use closes the reader even when parsing throws.
            val environmentModel = reader.use { gson.fromJson(it, EnvironmentModel::class.java) }

            val sentryConfig = environmentModel.sentryConfig
            // If the file has no sentryConfig, neither environment nor url is set and the field
            // stays null.
            sentryConfig?.environment = sentryEnvironment

            environmentModel.apiUrl = apiUrl
            environmentModel.socketServer = socketUrl
            // The suffix is appended with no separator, so an apiUrl of "api/" gives "api/config".
            environmentModel.configUrl = "${apiUrl}config"
            environmentModel.sentryConfig = sentryConfig
            environmentModel.sentryConfig?.url = sentryUrl
            environmentModel.cgpSocketServer = cgpSocketServer

            return gson.toJson(environmentModel)
        } catch (e: Exception) {
            // The environment file could not be read or parsed: fill in its placeholders instead
            return applyPlaceholders(bundleStorage, apiUrl,socketUrl, sentryEnvironment)
        }
    }
}
