package bundle

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.zip.ZipFile

/**
 * Unpacks the bundle zip at zipPath into destDir on a worker thread and reports to onFinished on
 * the main thread (true = error). src is the remote address the zip came from; null when it is
 * already on the device.
 */
class BundleDownloader(
    src: String?,
    private val zipPath: String,
    private val destDir: String,
    private val onFinished: (error: Boolean) -> Unit
) {
    init {
        Thread { report(unzip()) }.start()
    }

    private fun unzip(): Boolean = try {
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val out = File(destDir, entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
            }
        }
        false
    } catch (e: Exception) {
        true
    }

    private fun report(error: Boolean) {
        Handler(Looper.getMainLooper()).post { onFinished(error) }
    }
}
