/*
 * Builds a MaxAdView for one banner ad unit and wires the revenue listener and a load listener to
 * it. It then starts the load and returns the view before any result arrives. On success, loaded
 * gets the unit id of the loaded ad. Every load failure becomes GenericError, whatever the
 * MaxError says.
 */
package adformats

import android.app.Activity
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.fenrivel.external.ads.core.AdsErrorStatus
import com.fenrivel.external.ads.core.AdsSizes

/**
 * Creates a banner view and starts its load; the view is returned at once, the callbacks follow.
 */
class BannerLoader {
    fun loadBanner(
        adUnitId: String,
        activity: Activity,
        bannerSize: AdsSizes,
        loaded: ((String?) -> Unit)?,
        failed: ((AdsErrorStatus) -> Unit)?,
        revenueListener: MaxAdRevenueListener
    ): View {
        val adView = MaxAdView(adUnitId, activity)
        adView.setRevenueListener(revenueListener)
        adView.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) { loaded?.invoke(ad.adUnitId) }
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                failed?.invoke(AdsErrorStatus.GenericError)
            }
            override fun onAdDisplayed(ad: MaxAd) = Unit
            override fun onAdHidden(ad: MaxAd) = Unit
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
        })
        // The listeners are set before loadAd, so every callback from this load reaches them.
        adView.loadAd()
        return adView
    }
}
