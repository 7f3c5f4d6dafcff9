package ads.bridge

import app.ads.banner.AdUnitIds

// Maps an ad unit id to a readable label for log messages
fun describeAdId(id: String?): String {
    // The first matching id wins, and any id not matched above, including an unknown one, is
    // labelled OLD REWARDED VIDEO.
    return when (id) {
        AdUnitIds.getInstance().getAdBannerNewId() -> "NEW BANNER"
        AdUnitIds.getInstance().getAdBannerOldId() -> "OLD BANNER"
        AdUnitIds.getInstance().getAdInterstitialNewId() -> "NEW INTERSTITIAL"
        AdUnitIds.getInstance().getAdInterstitialOldId() -> "OLD INTERSTITIAL"
        AdUnitIds.getInstance().getAdRewardedVideoNewId() -> "NEW REWARDED VIDEO"
        else -> "OLD REWARDED VIDEO"
    }
}
