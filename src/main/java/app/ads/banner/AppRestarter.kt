package app.ads.banner

import android.content.Context
import android.content.Intent

/** Starts the launcher screen in a fresh task and ends this process. */
object AppRestarter {

    @JvmStatic
    fun restart(context: Context) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(Intent.makeRestartActivityTask(launch.component))
        Runtime.getRuntime().exit(0)
    }
}
