/*
 * Shows and removes a banner ad in the same FrameLayout as a WebView, and lays the WebView out
 * around it. showBanner first checks a remote-config RAM gate. It then queues clearBanner and the
 * creation block on the UI thread in that order, so any view tagged idBanner is removed before a
 * new banner is requested. The load and fail callbacks wait for the next pre-draw, when the banner
 * has been measured, before laying out the WebView, and then report to the Cordova callback.
 */
@file:JvmName("BannerAds")

package app.ads.banner

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.fenrivel.base.activities.UIActivity
import com.fenrivel.external.ads.core.AdsErrorStatus
import com.fenrivel.external.ads.core.AdsSizes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.apache.cordova.CallbackContext
import adsapi.AdsManager
import logging.logMessage
import com.fenrivel.base.R.id as ViewIds

fun hasEnoughRam(
    context: Context,
    minGb: Double,
): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memInfo)

    // Converts bytes to gibibytes. For example, 4294967296 bytes gives 4.0, which passes a minGb
    // of 4.0 because the comparison is inclusive.
    val totalRamGb = memInfo.totalMem / (1024.0 * 1024.0 * 1024.0)
    return totalRamGb >= minGb
}

fun Activity.clearBanner(
    webView: View,
    adsManager: AdsManager,
    post: Boolean,
    callbackContext: CallbackContext?,
) {
    runOnUiThread { removeBannerOnUi(webView, post, this, adsManager, callbackContext) }
}

private fun removeBannerOnUi(
    webView: View,
    post: Boolean,
    activity: Activity,
    adsManager: AdsManager,
    callbackContext: CallbackContext?,
) {
    // Assumes the WebView's parent is a FrameLayout; any other parent throws ClassCastException.
    val viewGroupWithWebView = webView.parent as FrameLayout
    // When post is true, the WebView is laid out with a 0 offset at BOTTOM gravity; showBanner
    // always passes true.
    if (post) webView.layoutViewToScreen(activity, 0, Gravity.BOTTOM)
    // Only a view tagged idBanner by showBanner's loaded path is found, and success is reported
    // whether or not one was removed.
    viewGroupWithWebView.findViewById<View>(ViewIds.idBanner)
        ?.let {
            viewGroupWithWebView.removeView(it)
            adsManager.onBannerRemoved(it)
            activity.logMessage("Banner removed")
        } ?: activity.logMessage("No banner to remove")
    callbackContext?.success()
}

/**
 * Runs the runnable once, just before the next frame draws and after layout has measured views.
 * The listener removes itself so later frames don't run it again, and returning true lets that
 * frame draw.
 */
fun View.runOnNextPreDraw(runnable: Runnable) {
    val listener =
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                runnable.run()
                viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        }

    viewTreeObserver.addOnPreDrawListener(listener)
}

fun Activity.showBanner(
    webView: View,
    adsManager: AdsManager,
    id: String,
    callbackContext: CallbackContext?,
) {
    val excludeFromRam = FirebaseRemoteConfig.getInstance().getBoolean("exclude_ram_for_ads")
    val amountExcludeRam = FirebaseRemoteConfig.getInstance().getLong("exclude_ram_amount_for_ads")

    // When the flag is off, the RAM check is skipped. With the flag on and an amount of 3, a
    // device with 2.5 GB gets GenericError.
    if (excludeFromRam && !hasEnoughRam(this, amountExcludeRam.toDouble())) {
        callbackContext?.error(AdsErrorStatus.GenericError.toString())
        return
    }

    // lateinit lets the callbacks refer to the view that createBanner returns; if a callback fired
    // before that assignment, the access would throw.
    lateinit var bannerAd: View
    val viewGroupWithWebView = webView.parent as FrameLayout

    // Queued before the creation block, so the old banner is gone before a new one is added. The
    // caller's callback is kept for the load result.
    clearBanner(webView, adsManager, true, null)

    runOnUiThread {
        bannerAd =
            adsManager.createBanner(
                adUnitId = id,
                activity = this,
                bannerSize = AdsSizes.SMART,
                loaded = {
                    if (UIActivity.networkAvailable) {
                        logMessage("Showing banner success")
                        // Before add view remove
                        (bannerAd.parent as? ViewGroup)?.removeView(bannerAd)
                        viewGroupWithWebView.addView(bannerAd)
                        // The height is read in pre-draw because measuredHeight stays 0 until the
                        // newly added banner has been measured; 80 is the value of Gravity.BOTTOM.
                        webView.runOnNextPreDraw {
                            webView.layoutViewToScreen(
                                this,
                                bannerAd.measuredHeight,
                                80,
                            )
                        }
                        val layoutParams =
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                            )
                        // This idBanner tag is what lets removeBannerOnUi find the view later.
                        bannerAd.id = ViewIds.idBanner
                        bannerAd.layoutParams = layoutParams
                    } else {
                        // With no network, the banner is never added and the WebView gets a 0
                        // offset, yet success is still reported below.
                        webView.runOnNextPreDraw {
                            adsManager.onBannerRemoved(bannerAd)
                            webView.layoutViewToScreen(this, 0, Gravity.BOTTOM)
                        }
                    }
                    callbackContext?.success()
                },
                failed = { errorCode ->
                    logMessage("Showing banner failed with $errorCode code")
                    webView.runOnNextPreDraw {
                        // After a failure, space is kept only if a banner is still laid out with a
                        // nonzero height; otherwise the offset drops to 0.
                        if (bannerAd.height > 0) {
                            webView.layoutViewToScreen(
                                this,
                                bannerAd.measuredHeight,
                                80,
                            )
                        } else {
                            webView.layoutViewToScreen(this, 0, Gravity.BOTTOM)
                        }
                    }
                    callbackContext?.error(errorCode.toString())
                },
            )
    }
}
