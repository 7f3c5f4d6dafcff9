package permissions

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log

/** First stop of every permission result: logs each permission's outcome by request code. */
object PermissionResults {
    @JvmStatic
    fun dispatchResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissions.forEachIndexed { i, name ->
            val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
            Log.i("Permissions", "request $requestCode: $name ${if (granted) "granted" else "denied"}")
        }
    }
}
