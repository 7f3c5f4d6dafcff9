package ads.bridge

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Sent to JavaScript on a successful close, as {"reward": true} or {"reward": false}.
 */
data class AdsMessageRewardedStatus(
                                    @JsonKey("reward")
                                    val reward: Boolean)
