package com.fenrivel.base.messages.ads

/**
 * The ads actions the page sends to the bridge, by name.
 */
enum class EAdsBridgeAction {
    ShowBanner,
    HideBanner,
    ShowInterstitial,
    ShowRewardedVideo,
    IsRewardedVideoReady
}
