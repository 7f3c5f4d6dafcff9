package startup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * Keeps the screen behind the given context full screen: prepare/init hide the status and
 * navigation bars, begin/start switch to sticky immersive mode, and pause and onUrlLoaded apply
 * it again after the keyboard or a page load brought the bars back.
 */
class StartupHelper(private val context: Context) {

    fun prepare() = init()

    fun begin() = start()

    fun init() = apply(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)

    fun start() = apply(IMMERSIVE_FLAGS)

    fun pause() = start()

    fun onUrlLoaded() = start()

    private fun apply(flags: Int) {
        var ctx = context
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        (ctx as? Activity)?.window?.decorView?.systemUiVisibility = flags
    }

    companion object {
        private const val IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
}
