/*
 * Declares the ads calls the app makes: initialize with the app id, ad unit ids and consent links,
 * load and show interstitial and rewarded ads, and create or remove banner views. Activity
 * lifecycle changes are passed in through onPause and onResume. Results come back through optional
 * callbacks, with failures given as AdsErrorStatus values.
 */
package adsapi

import android.app.Activity
import android.view.View
import com.fenrivel.external.ads.core.AdsErrorStatus
import com.fenrivel.external.ads.core.AdsSizes

/**
 * The one ads manager (banner, interstitial, rewarded); MaxAdsProvider implements it. priority
 * ranks the slots of a format: the ready slot with the highest one is shown.
 */
interface AdsManager {
    fun initialize(
        appId: String,
        activity: Activity,
        userId: String,
        isDebugModeEnabled: Boolean,
        isTermsFlowEnabled: Boolean,
        privacyPolicyLink: String,
        termsOfServiceLink: String,
        adsUnitIds: List<String>,
        callback: (() -> Unit)?
    )

    fun showDebugger(activity: Activity)

    fun loadInterstitial(
        adUnitId: String,
        priority: Int,
        activity: Activity,
        callback: (() -> Unit)?,
        error: ((AdsErrorStatus) -> Unit)?
    )

    fun isInterstitialReady(): Boolean

    fun showInterstitial(
        placement: String,
        activity: Activity,
        onDismissed: ((placement: String?) -> Unit)?,
        onShowError: ((AdsErrorStatus) -> Unit)?
    )

    fun setImpressionsListener(adsImpressions: AdsImpressionListener)

    fun createBanner(
        adUnitId: String,
        activity: Activity,
        bannerSize: AdsSizes,
        loaded: ((String?) -> Unit)?,
        failed: ((AdsErrorStatus) -> Unit)?
    ): View

    /**
     * Tells the implementation that a banner view made by createBanner is gone; the view may be
     * null.
     */
    fun onBannerRemoved(view: View?)

    fun loadRewarded(
        placementId: String,
        adUnitId: String,
        priority: Int,
        activity: Activity,
        config: Map<String, String>,
        callback: (() -> Unit)?,
        error: ((AdsErrorStatus) -> Unit)?
    )

    /**
     * Rewarded readiness is checked per ad unit, while isInterstitialReady takes no unit.
     */
    fun isRewardedReady(adUnitId: String): Boolean

    /**
     * onReward reports whether the reward was given, together with a placement id, a count and a
     * label.
     */
    fun showRewarded(
        placementId: String,
        adUnitId: String,
        activity: Activity,
        config: Map<String, String>,
        onReward: ((rewardGiven: Boolean, placementId: String?, count: Int?, label: String?) -> Unit)?,
        onShowError: ((AdsErrorStatus) -> Unit)?
    )

    fun onPause(activity: Activity)

    fun onResume(activity: Activity)
}
