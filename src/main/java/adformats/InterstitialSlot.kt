/*
 * Wraps one MaxInterstitialAd, created on the first load and reused by later loads, along with the
 * priority given at the latest load. Each load installs a new listener whose load callbacks are
 * fixed for that call. The dismiss and display-failure callbacks are read from fields, so show
 * must store them before the ad is displayed. Every SDK error becomes GenericError.
 */
package adformats

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.fenrivel.external.ads.core.AdsErrorStatus

/**
 * One interstitial ad unit. The callbacks of the latest load and show are the ones called.
 */
class InterstitialSlot {
    private var ad: MaxInterstitialAd? = null
    private var priority = 0
    private var onDismissed: ((String?) -> Unit)? = null
    private var onShowError: ((AdsErrorStatus) -> Unit)? = null

    fun load(
        adUnitId: String,
        priority: Int,
        activity: Activity,
        revenueListener: MaxAdRevenueListener,
        onLoaded: (() -> Unit)?,
        onFailed: ((AdsErrorStatus) -> Unit)?
    ) {
        this.priority = priority
        // Once an ad exists, the adUnitId and activity passed to later calls are not used.
        val interstitial = ad ?: MaxInterstitialAd(adUnitId, activity).also { ad = it }
        interstitial.setRevenueListener(revenueListener)
        interstitial.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) { onLoaded?.invoke() }
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                onFailed?.invoke(AdsErrorStatus.GenericError)
            }
            override fun onAdDisplayed(ad: MaxAd) = Unit
            override fun onAdHidden(ad: MaxAd) { onDismissed?.invoke(ad.adUnitId) }
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                onShowError?.invoke(AdsErrorStatus.GenericError)
            }
        })
        interstitial.loadAd()
    }

    fun isReady(): Boolean = ad?.isReady == true

    fun priority(): Int = priority

    fun show(placement: String, onDismissed: ((String?) -> Unit)?, onShowError: ((AdsErrorStatus) -> Unit)?) {
        this.onDismissed = onDismissed
        this.onShowError = onShowError
        // The elvis branch runs only when no ad has been created yet, and then onShowError gets
        // NoAdsToShow at once.
        ad?.showAd(placement) ?: onShowError?.invoke(AdsErrorStatus.NoAdsToShow)
    }
}
