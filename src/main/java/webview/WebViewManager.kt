package webview

import android.app.Activity
import android.view.View
import app.ads.banner.layoutViewToScreen
import keyboard.WebViewContext
import org.apache.cordova.CordovaWebView

/**
 * Places the game's web view on the screen: its height and gravity around the banner or the
 * keyboard, and its visibility while the splash covers the page.
 */
class WebViewManager(private val activity: Activity, private val webViewContext: WebViewContext) {

    /** Sizes the web view to the screen minus leadingSpace, anchored at gravity. */
    fun updateLayout(view: View, leadingSpace: Int, gravity: Int) {
        activity.runOnUiThread { view.layoutViewToScreen(activity, leadingSpace, gravity) }
    }

    /** Keeps the page hidden behind the splash while it loads. */
    fun showSplash(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** Shows the page once the splash is gone. */
    fun hideSplash(webView: CordovaWebView) {
        webView.view.visibility = View.VISIBLE
    }
}
