package client

import java.io.File

/**
 * Hands the environment settings to the game: writes the built JSON where the page reads it, and
 * fills {{KEY}} placeholders in a template file.
 */
class EnvironmentClient {

    fun setup(json: String, cacheDir: String, onFinished: (error: Boolean) -> Unit) {
        val error = try {
            File(cacheDir).mkdirs()
            File(cacheDir, ENVIRONMENT_FILE).writeText(json)
            false
        } catch (e: Exception) {
            true
        }
        onFinished(error)
    }

    fun placeholders(path: String, map: HashMap<String, String>): String {
        var text = File(path).readText()
        map.forEach { (key, value) -> text = text.replace("{{$key}}", value) }
        return text
    }

    companion object {
        const val ENVIRONMENT_FILE = "environment.json"
    }
}
