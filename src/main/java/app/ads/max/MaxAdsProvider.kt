/*
 * Connects the app's AdsManager interface to the AppLovin MAX SDK. initialize configures and
 * starts the SDK for the given activity. Interstitial and rewarded ads are loaded into per-ad-unit
 * slots kept in two maps, and each show call picks the ready slot with the highest priority.
 * Banners go through one shared BannerLoader. This object is passed as the revenue listener to
 * every slot and banner, so paid impressions come back to onAdRevenuePaid, which reads the
 * activity that initialize stores.
 */
package app.ads.max

import android.app.Activity
import android.view.View

import androidx.core.net.toUri
import androidx.core.os.bundleOf

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.fenrivel.external.ads.core.AdsErrorStatus
import com.fenrivel.external.ads.core.AdsSizes

import adformats.BannerLoader
import adformats.InterstitialSlot
import adformats.RewardedSlot

import adsapi.AdsImpressionListener
import adsapi.AdsManager

class MaxAdsProvider() : AdsManager, MaxAdRevenueListener {
    /**
     * Set only by initialize; onAdRevenuePaid uses it to reach the SDK instance for the country
     * code.
     */
    private var currentActivity: Activity? = null

    private var impressionsListener: AdsImpressionListener? = null
    /**
     * Keyed by ad unit id, so a repeated load for the same id reuses its slot instead of adding
     * another entry.
     */
    private val interstitialSlots = mutableMapOf<String, InterstitialSlot>()
    private val rewardedSlots = mutableMapOf<String, RewardedSlot>()
    /**
     * The loader is built on the first createBanner call and reused for every later banner.
     */
    private val bannerLoaderLazy = lazy { createBannerLoader() }

    private fun createBannerLoader(): BannerLoader {
        return BannerLoader()
    }

    private fun getBannerLoader(): BannerLoader {
        return bannerLoaderLazy.value
    }

    private fun invokeInitCallback(callback: (() -> Unit)?, config: AppLovinSdkConfiguration?) {
        callback?.invoke()
    }

    override fun initialize(
        appId: String,
        activity: Activity,
        userId: String,
        isDebugModeEnabled: Boolean,
        isTermsFlowEnabled: Boolean,
        privacyPolicyLink: String,
        termsOfServiceLink: String,
        adsUnitIds: List<String>,
        callback: (() -> Unit)?
    ) {
        currentActivity = activity

        val initConfig = AppLovinSdkInitializationConfiguration.builder(appId, activity)
            .setAdUnitIds(adsUnitIds)
            .setMediationProvider("max")
            .build()

        val sdk = AppLovinSdk.getInstance(activity)
        sdk.settings.setUserIdentifier(userId)

        // These settings are applied before the SDK initialize call below, so they are already in
        // place when it starts.
        sdk.settings.termsAndPrivacyPolicyFlowSettings.setEnabled(isTermsFlowEnabled)
        sdk.settings.termsAndPrivacyPolicyFlowSettings.setPrivacyPolicyUri(
            privacyPolicyLink.toUri()
        )
        sdk.settings.termsAndPrivacyPolicyFlowSettings.setTermsOfServiceUri(
            termsOfServiceLink.toUri()
        )
        // The caller's callback runs from the SDK's completion callback, not when this method
        // returns, and the configuration delivered there is not passed on.
        AppLovinSdk.getInstance(activity).initialize(initConfig) { config ->
            invokeInitCallback(callback, config)
        }
    }

    override fun showDebugger(activity: Activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger()
    }

    override fun loadInterstitial(
        adUnitId: String,
        priority: Int,
        activity: Activity,
        callback: (() -> Unit)?,
        error: ((AdsErrorStatus) -> Unit)?
    ) {
        // getOrPut creates a slot only the first time an ad unit id is seen; later loads for that
        // id call load again on the same slot with the new priority.
        val slot = interstitialSlots.getOrPut(adUnitId) {
            InterstitialSlot()
        }
        slot.load(
            adUnitId = adUnitId,
            priority = priority,
            activity = activity,
            revenueListener = this,
            onLoaded = callback,
            onFailed = error
        )
    }

    override fun isInterstitialReady(): Boolean {
        // True if a slot for any ad unit is ready; before any load the map is empty, so this is
        // false.
        return interstitialSlots.values.any { it.isReady() }
    }

    override fun showInterstitial(
        placement: String,
        activity: Activity,
        onDismissed: ((placement: String?) -> Unit)?,
        onShowError: ((AdsErrorStatus) -> Unit)?
    ) {
        // Among the ready slots, the one with the largest priority() is shown; for example, ready
        // slots with priorities 1 and 5 show the 5. When no slot is ready, maxByOrNull gives null
        // and the elvis branch reports NoAdsToShow.
        interstitialSlots.values
            .filter { it.isReady() }
            .maxByOrNull { it.priority() }?.show(
                placement = placement,
                onDismissed = onDismissed,
                onShowError = onShowError
            ) ?: onShowError?.invoke(AdsErrorStatus.NoAdsToShow)
    }

    override fun setImpressionsListener(adsImpressions: AdsImpressionListener) {
        impressionsListener = adsImpressions
    }

    /**
     * Receives revenue for every ad this object was registered on. The network names and USD
     * currency are fixed labels, and the country comes from the SDK configuration. Without a
     * listener, the bundle is built but not delivered.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        val countryCode = AppLovinSdk.getInstance(currentActivity)
            .getConfiguration().getCountryCode()
        val params = bundleOf(
            "monetizationNetwork" to "applovin",
            "mediationNetwork" to "APPLOVIN_MAX",
            "currency" to "USD",
            "revenue" to ad.revenue,
            "country" to countryCode,
            "adUnitId" to ad.adUnitId,
            "networkName" to ad.networkName,
            "adFormat" to ad.format?.label,
            "placement" to ad.placement,
            "networkPlacement" to ad.networkPlacement
        )

        impressionsListener?.onImpression(params)
    }

    override fun createBanner(
        adUnitId: String,
        activity: Activity,
        bannerSize: AdsSizes,
        loaded: ((String?) -> Unit)?,
        failed: ((AdsErrorStatus) -> Unit)?
    ): View {
        return getBannerLoader().loadBanner(
            adUnitId = adUnitId,
            activity = activity,
            bannerSize = bannerSize,
            loaded = loaded,
            failed = failed,
            revenueListener = this
        )
    }

    /**
     * This class keeps no reference to banner views, so there is nothing to release here.
     */
    override fun onBannerRemoved(view: View?) = Unit

    override fun loadRewarded(
        placementId: String,
        adUnitId: String,
        priority: Int,
        activity: Activity,
        config: Map<String, String>,
        callback: (() -> Unit)?,
        error: ((AdsErrorStatus) -> Unit)?
    ) {
        // Uses the same per-id reuse as loadInterstitial, in a separate map.
        val slot = rewardedSlots.getOrPut(adUnitId) {
            RewardedSlot()
        }
        slot.load(
            adUnitId = adUnitId,
            priority = priority,
            activity = activity,
            revenueListener = this,
            onLoaded = callback,
            onFailed = error
        )
    }


    override fun isRewardedReady(adUnitId: String): Boolean {
        return rewardedSlots.values.any { it.isReady() }
    }

    override fun showRewarded(
        placementId: String,
        adUnitId: String,
        activity: Activity,
        config: Map<String, String>,
        onReward: ((
            rewardGiven: Boolean,
            placementId: String?,
            count: Int?,
            label: String?
        ) -> Unit)?,
        onShowError: ((AdsErrorStatus) -> Unit)?
    ) {
        // Uses the same highest-priority choice and NoAdsToShow fallback as showInterstitial, but
        // the activity and config are handed to the chosen slot.
        rewardedSlots.values.filter {
            it.isReady()
        }.maxByOrNull {
            it.priority()
        }?.show(
            placementId = placementId,
            onReward = onReward,
            onShowError = onShowError,
            config = config,
            activity = activity
        ) ?: onShowError?.invoke(AdsErrorStatus.NoAdsToShow)
    }

    /**
     * Lifecycle events need no handling in this provider.
     */
    override fun onPause(activity: Activity) = Unit
    override fun onResume(activity: Activity) = Unit
}
