/*
 * Receives ad requests from the web layer through a Cordova CallbackContext, decodes the first
 * JSON argument into an action and dispatches it to banner, interstitial or rewarded handlers. The
 * interstitial and rewarded handlers answer JavaScript through success or error, either at once or
 * from the ad's close or error lambda. After answering, they start loading both the old and new ad
 * units so that a later request can find one ready. The injected AdsManager is resolved lazily and
 * shared by every call. The web view stored in a field is the one the rewarded close handler
 * re-lays out, so handleAction must first have received a non-null view.
 */
package ads.bridge

import adsapi.AdsManager
import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import app.ads.banner.AdUnitIds
import app.ads.banner.clearBanner
import app.ads.banner.showBanner
import app.user.UserSession
import com.fenrivel.base.activities.UIActivity
import com.fenrivel.base.messages.ads.EAdsBridgeAction
import com.fenrivel.external.ads.core.AdsErrorStatus
import com.google.gson.Gson
import logging.AppLogger
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import keyboard.WebViewContext
import webview.WebViewManager

class AdsBridgePlugin {


    // FIELDS
    private val adsManager = KoinJavaComponent.inject<AdsManager>(AdsManager::class.java)
    /**
     * Kept across calls: a later handleAction with a null view does not clear it, so the rewarded
     * close handler still reaches the last non-null view it was given.
     */
    private var webView: View? = null
    /**
     * Assigned only by handleAction, which builds a new manager on every call, and read only after
     * a rewarded video closes.
     */
    private lateinit var webViewManager: WebViewManager


    // PLUGIN
    fun handleAction(
            callback: CallbackContext,
            args: JSONArray,
            activity: Activity,
            webView: View?
    ) {
        webViewManager = WebViewManager(activity, WebViewContext(activity))
        if (webView != null) {
            this.webView = webView
        }
        // Only args[0] is decoded, and getJSONObject throws JSONException if it is missing, before
        // any callback is answered. Inside args, an absent id or tag takes the data class
        // defaults, but an explicit JSON null arrives as null, which is why the elvis fallbacks
        // below are needed.
        val adsMessageData = Gson().fromJson(args.getJSONObject(0).toString(), AdsMessageData::class.java)

        when (adsMessageData.action) {
            // Banner actions get the view parameter, not the stored field, so a null view here
            // makes their !! throw.
            EAdsBridgeAction.ShowBanner -> showBanner(activity, webView, callback)
            EAdsBridgeAction.HideBanner -> hideBanner(activity, webView, callback)
            EAdsBridgeAction.ShowInterstitial -> showInterstitial(
                    adsMessageData.args.tag ?: "",
                    activity,
                    callback
            )

            EAdsBridgeAction.ShowRewardedVideo -> {
                // Example: args {"id": null} leaves id null after decoding, so the placement used
                // is video_bonus_popup.
                val adId = adsMessageData.args.id ?: "video_bonus_popup"
                showRewardedVideo(adId, activity, callback)
            }

            EAdsBridgeAction.IsRewardedVideoReady -> {
                val rewardId = adsMessageData.args.id ?: "video_bonus_popup"
                isRewardedVideoReady(rewardId, activity, callback)
            }
        }
    }

    // BANNER
    private fun showBanner(activity: Activity, webView: View?, callback: CallbackContext) {
        // Sets the shared UIActivity flag before the banner call; hideBanner sets the same flag to
        // false.
        UIActivity.networkAvailable = true

        // Always requests the old banner unit id; the callback is passed along, so this method
        // never answers it itself.
        activity.showBanner(
            webView!!,
            adsManager.value,
            AdUnitIds.getInstance().getAdBannerOldId(),
            callback
        )
    }

    private fun hideBanner(activity: Activity, webView: View?, callback: CallbackContext) {
        UIActivity.networkAvailable = false

        // The callback goes to clearBanner, so, as with showBanner, this method does not answer it
        // directly.
        activity.clearBanner(
            webView!!,
            adsManager.value,
            true,
            callback,
        )
    }


    // INTERSTITIAL
    private fun showInterstitial(tag: String, activity: Activity, callback: CallbackContext) {
        // Readiness check, show and reload all run on the UI thread, and the callback is answered
        // either inside this block or from the close or error lambda.
        activity.runOnUiThread {
            if (adsManager.value.isInterstitialReady()) { // Check if interstitial ads are ready to display
                Log.d("Ads", "Interstitial showing")

                // Set up interstitial ad callback
                adsManager.value.showInterstitial(tag, activity, // Inside the onClose lambda for interstitial ad
                        { id ->
                            AppLogger.log(
                                activity,
                                "Interstitial closed with id: ${describeAdId(id)}",
                                true
                            )

                            // Load new interstitial ad
                            loadInterstitials(activity)

                            // Notify JavaScript of successful ad closure
                            callback.success()
                        },
                        { errorCode ->
                            AppLogger.log(
                                activity,
                                "Interstitial load failed with $errorCode code",
                                true
                            )

                            // Sends the received AdsErrorStatus as a string, whereas the rewarded
                            // error path always sends GenericError whatever code it receives.
                            callback.error(errorCode.toString())

                            // Load new interstitial ad
                            loadInterstitials(activity)
                        })
            } else {
                // Not ready: answer NoAdsToShow at once, then start loading both units so that a
                // retry may find one.
                AppLogger.log(
                    activity,
                    "Interstitial load failed with ${AdsErrorStatus.NoAdsToShow} code",
                    true
                )

                // Notify JavaScript of ad display failure
                callback.error(AdsErrorStatus.NoAdsToShow.toString())

                // Load new interstitial ad
                loadInterstitials(activity)
            }
        }
    }

    // REWARDED
    private fun showRewardedVideo(placementId: String, activity: Activity, callback: CallbackContext) {
        // UserSession.currentUser must be set, because its !! is evaluated while building the map
        // argument and throws before showRewarded is reached when there is no user.
        activity.runOnUiThread {
            // Availability is checked with an empty id, not with placementId; presenting and
            // reloading use placementId.
            if (adsManager.value.isRewardedReady("")) {// Check if the reward video is ready to display
                // Set up rewarded video ad callback
                adsManager.value.showRewarded(placementId,
                        "",
                        activity,
                        mapOf("data" to UserSession.currentUser!!.userProfile.id),
                        { shouldReward, id, count, networkName ->
                            AppLogger.log(
                                activity,
                                "Rewarded video closed with id: ${describeAdId(id)} and provider: $networkName shouldReward value is $shouldReward",
                                true
                            )

                            // Determine whether to reward the user and notify JavaScript
                            val adsMessageRewardedStatus = Gson().toJson(
                                    AdsMessageRewardedStatus(
                                            reward = shouldReward
                                    )
                            )
                            // Example: shouldReward false serializes to {"reward":false}, which
                            // JavaScript receives as the success payload before any reload starts.
                            callback.success(JSONObject(adsMessageRewardedStatus))

                            // Load new rewarded video ad
                            loadRewardedVideos(placementId, activity)

                            // Update the web view once the rewarded video has closed
                            if (webView != null) {
                                // Uses the field, not a parameter: the view kept by the last
                                // handleAction that had one, re-laid out only after the reward
                                // result has been sent.
                                webViewManager.updateLayout(webView!!, 0, Gravity.TOP)
                            }
                        },
                        { errorCode ->
                            AppLogger.log(
                                activity,
                                "Rewarded video failed with $errorCode code",
                                true
                            )

                            // Notify JavaScript of ad display failure
                            callback.error(AdsErrorStatus.GenericError.toString())

                            // Load new rewarded video ad
                            loadRewardedVideos(placementId, activity)
                        })
            } else {
                // Same fallback as for interstitials: report NoAdsToShow, then reload under the
                // requested placementId.
                AppLogger.log(
                    activity,
                    "Rewarded video failed with ${AdsErrorStatus.NoAdsToShow} code",
                    true
                )

                // Notify JavaScript of ad display failure
                callback.error(AdsErrorStatus.NoAdsToShow.toString())

                // Load new rewarded video ad
                loadRewardedVideos(placementId, activity)
            }
        }
    }

    /**
     * Answers readiness at once as {"ready": true} or {"ready": false}. As in showRewardedVideo,
     * the check uses an empty id, so placementId only affects the reload.
     */
    private fun isRewardedVideoReady(placementId: String, activity: Activity, callback: CallbackContext) {
        activity.runOnUiThread {
            val isReady = adsManager.value.isRewardedReady("")
            val adsMessageIsRewardedReady = Gson().toJson(
                    AdsMessageIsRewardedReady(ready = isReady)
            )
            callback.success(JSONObject(adsMessageIsRewardedReady))

            // If the video is not ready, load a new one
            if (!isReady) {
                // Runs after the callback has been answered, so JavaScript never waits on this
                // load.
                loadRewardedVideos(placementId, activity)
            }
        }
    }


    // LOAD
    private fun loadInterstitials(activity: Activity) {

        // Load old interstitial ad
        adsManager.value.loadInterstitial(
                AdUnitIds.getInstance().getAdInterstitialOldId(),
                2,
                activity,
                { onInterstitialOldLoaded() },
                { errorCode -> onInterstitialOldLoadFailed(errorCode) }
        )

        // Load new interstitial ad
        adsManager.value.loadInterstitial(
                AdUnitIds.getInstance().getAdInterstitialNewId(),
                1,
                activity,
                { onInterstitialNewLoaded() },
                { errorCode -> onInterstitialNewLoadFailed(errorCode) }
        )

    }

    /**
     * The four interstitial load handlers have empty bodies, so interstitial load results are
     * neither logged nor reported to JavaScript.
     */
    private fun onInterstitialNewLoadFailed(errorCode: AdsErrorStatus) {
    }

    private fun onInterstitialNewLoaded() {
    }

    private fun onInterstitialOldLoadFailed(errorCode: AdsErrorStatus) {
    }

    private fun onInterstitialOldLoaded() {
    }

    /**
     * Loads both the old and new rewarded units under the same placementId; throws if there is no
     * current user.
     */
    private fun loadRewardedVideos(placementId: String, activity: Activity) {

        // Load old rewarded video ad
        adsManager.value.loadRewarded(
                placementId,
                AdUnitIds.getInstance().getAdRewardedVideoOldId(),
                2,
                activity,
                mapOf("data" to placementId, "userId" to UserSession.currentUser!!.userProfile.id),
                { onRewardedOldLoaded() },
                { errorCode -> logRewardedOldLoadFailed(errorCode) },
        )

        // Load new rewarded video ad
        adsManager.value.loadRewarded(
                placementId,
                AdUnitIds.getInstance().getAdRewardedVideoNewId(),
                1,
                activity,
                mapOf("data" to placementId, "userId" to UserSession.currentUser!!.userProfile.id),
                { onRewardedNewLoaded() },
                { errorCode -> logRewardedNewLoadFailed(errorCode) },
        )

    }

    /**
     * Names the failed unit through its describeAdId label only; the errorCode parameter does not
     * appear in the message.
     */
    private fun logRewardedOldLoadFailed(errorCode: AdsErrorStatus) {
        AppLogger.debug(
            this,
            "Rewarded load failed with id: ${describeAdId(AdUnitIds.getInstance().getAdRewardedVideoOldId())}"
        )
    }

    /**
     * The label comes from describeAdId matching the same new rewarded id that loadRewardedVideos
     * passed to loadRewarded.
     */
    private fun logRewardedNewLoadFailed(errorCode: AdsErrorStatus) {
        AppLogger.debug(
            this,
            "Rewarded load failed with id: ${describeAdId(AdUnitIds.getInstance().getAdRewardedVideoNewId())}"
        )
    }

    /**
     * Load successes are logged at debug level through AppLogger.debug, while show results go
     * through AppLogger.log.
     */
    private fun onRewardedOldLoaded() {
        AppLogger.debug(
            this,
            "Rewarded loaded successfully with id: ${describeAdId(AdUnitIds.getInstance().getAdRewardedVideoOldId())}"
        )
    }

    /**
     * Mirrors onRewardedOldLoaded but looks up the new rewarded id for its label.
     */
    private fun onRewardedNewLoaded() {
        AppLogger.debug(
            this,
            "Rewarded loaded successfully with id: ${describeAdId(AdUnitIds.getInstance().getAdRewardedVideoNewId())}"
        )
    }

}
