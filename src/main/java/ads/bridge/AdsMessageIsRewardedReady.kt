package ads.bridge

import serialization.JsonKey

/**
 * Sent to JavaScript as {"ready": true} or {"ready": false}.
 */
data class AdsMessageIsRewardedReady(
                                     @JsonKey("ready")
                                     val ready: Boolean)
