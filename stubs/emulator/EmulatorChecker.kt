// Stand-in for the emulator-detector library (not on Maven Central): checks Build fields and installed packages.
package emulator

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

class EmulatorChecker private constructor(private val context: Context) {

    private var debug = false
    private val packageNames = ArrayList<String>()

    fun setDebug(debug: Boolean) = apply { this.debug = debug }

    fun addPackageNames(names: List<String>) = apply { packageNames.addAll(names) }

    /** Reports to the listener whether this device looks like an emulator. */
    fun detect(listener: (isEmulator: Boolean) -> Unit) {
        val result = checkBuild() || checkPackages()
        if (debug) Log.d("EmulatorChecker", "isEmulator=$result")
        listener(result)
    }

    private fun checkBuild(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.PRODUCT.contains("sdk") || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"

    private fun checkPackages(): Boolean = packageNames.any {
        try {
            context.packageManager.getPackageInfo(it, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = EmulatorChecker(context)
    }
}
