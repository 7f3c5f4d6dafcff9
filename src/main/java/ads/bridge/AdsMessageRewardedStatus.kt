/*
 * Reply sent after a rewarded video closes, serialized as {"reward": bool}.
 */
package ads.bridge

import com.google.gson.annotations.SerializedName

data class AdsMessageRewardedStatus(
                                    @SerializedName("reward")
                                    val reward: Boolean)
