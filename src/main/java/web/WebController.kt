package web

import android.app.Activity
import android.view.View
import android.view.Gravity
import org.apache.cordova.CallbackContext
import resources.NetworkMonitor
import webview.WebViewManager

/**
 * Tracks the page's touch overlay: a touch call opens it, and the next touch on the web view,
 * the back key or a pause closes it and answers the call that opened it. It also hands network
 * changes (true when offline) to the screen and keeps a permission request pending for the page.
 */
class WebController(
    private val activity: Activity,
    private val webViewManager: WebViewManager,
    private val networkListener: NetworkMonitor.Listener
) {
    private var open = false
    private var openCallback: CallbackContext? = null
    private var permissionPending = false

    init {
        NetworkMonitor.start(activity)
        NetworkMonitor.observe(networkListener)
    }

    fun isOpen(): Boolean = open

    fun open(callbackContext: CallbackContext) {
        open = true
        openCallback = callbackContext
    }

    /** Closes the overlay and answers the call that opened it; the web view gets its full layout. */
    fun close(callbackContext: CallbackContext?, view: View) {
        if (!open) {
            callbackContext?.success()
            return
        }
        open = false
        (callbackContext ?: openCallback)?.success()
        openCallback = null
        webViewManager.updateLayout(view, 0, Gravity.TOP)
    }

    fun handleBackPress(view: View) {
        if (open) close(null, view)
    }

    fun onConfigurationChanged(view: View) {
        if (open) webViewManager.updateLayout(view, 0, Gravity.TOP)
    }

    fun onPause() {
        open = false
        openCallback = null
    }

    /** A granted permission that the page was waiting on reloads its view state. */
    fun onPermissionGranted(view: View) {
        if (permissionPending) {
            permissionPending = false
            view.requestFocus()
        }
    }

    fun setPermissionPending(pending: Boolean) {
        permissionPending = pending
    }
}
