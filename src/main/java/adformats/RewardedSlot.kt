/*
 * Wraps one MaxRewardedAd, taken with getInstance on the first load and reused afterwards, and
 * keeps the priority of the latest load. The reward field is cleared when the ad is displayed, set
 * by onUserRewarded and read on close. At that point onReward gets whether a reward arrived, the
 * ad unit id, the reward amount (null if none) and the network name. show stores onReward and
 * onShowError before displaying, because the listener reads them from fields.
 */
package adformats

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.fenrivel.external.ads.core.AdsErrorStatus

/**
 * One rewarded ad unit. On close, onReward tells whether the user earned the reward.
 */
class RewardedSlot {
    private var ad: MaxRewardedAd? = null
    private var priority = 0
    private var reward: MaxReward? = null
    private var onReward: ((Boolean, String?, Int?, String?) -> Unit)? = null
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
        val rewarded = ad ?: MaxRewardedAd.getInstance(adUnitId, activity).also { ad = it }
        rewarded.setRevenueListener(revenueListener)
        rewarded.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) { onLoaded?.invoke() }
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                onFailed?.invoke(AdsErrorStatus.GenericError)
            }
            // Clearing here keeps a reward from an earlier showing from being reported for this
            // one.
            override fun onAdDisplayed(ad: MaxAd) { reward = null }
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) { this@RewardedSlot.reward = reward }
            override fun onAdHidden(ad: MaxAd) {
                onReward?.invoke(reward != null, ad.adUnitId, reward?.amount, ad.networkName)
            }
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                onShowError?.invoke(AdsErrorStatus.GenericError)
            }
        })
        rewarded.loadAd()
    }

    fun isReady(): Boolean = ad?.isReady == true

    fun priority(): Int = priority

    fun show(
        placementId: String,
        onReward: ((Boolean, String?, Int?, String?) -> Unit)?,
        onShowError: ((AdsErrorStatus) -> Unit)?,
        config: Map<String, String>,
        activity: Activity
    ) {
        this.onReward = onReward
        this.onShowError = onShowError
        // The "data" entry of config, or null when it is absent, is passed to showAd along with
        // the activity. With no ad created yet, onShowError gets NoAdsToShow instead.
        ad?.showAd(placementId, config["data"], activity) ?: onShowError?.invoke(AdsErrorStatus.NoAdsToShow)
    }
}
