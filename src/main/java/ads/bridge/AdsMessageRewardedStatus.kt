package ads.bridge

import serialization.JsonKey

/**
 * Sent to JavaScript on a successful close, as {"reward": true} or {"reward": false}.
 */
data class AdsMessageRewardedStatus(
                                    @JsonKey("reward")
                                    val reward: Boolean)
