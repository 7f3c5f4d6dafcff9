package bundle

import android.content.Context
import java.io.File

/**
 * Where the game bundle lives: the zips shipped in assets/bundles, the folder they are unpacked
 * into, and the web root inside it that the loopback web server serves.
 */
class BundleStorage(private val context: Context) {

    fun getBundleDir(): String = File(context.filesDir, "bundle").path

    fun getWebRoot(): String = File(getBundleDir(), "www").path

    /** Folder for the files written on the device for the page, next to its index.html. */
    fun getCacheDir(): String = getWebRoot()

    fun getEnvironmentFilepath(): String = File(getCacheDir(), "environment.json").path

    /** Names of the bundle zips shipped in assets, or null when the folder cannot be read. */
    fun getBundleNames(): Array<String>? = context.assets.list(ASSETS_FOLDER)

    /** Copies the shipped zip out of assets, so it can be unpacked from a file path. */
    fun getBundlePath(name: String): String {
        val zip = File(context.cacheDir, name)
        context.assets.open("$ASSETS_FOLDER/$name").use { input ->
            zip.outputStream().use { input.copyTo(it) }
        }
        return zip.path
    }

    fun clearOldContent(dir: File, onDeleted: () -> Unit) {
        dir.deleteRecursively()
        onDeleted()
    }

    companion object {
        private const val ASSETS_FOLDER = "bundles"
    }
}
