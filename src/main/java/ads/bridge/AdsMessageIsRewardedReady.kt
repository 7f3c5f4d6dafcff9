/*
 * Readiness reply body, serialized by Gson as {"ready": true} or false.
 */
package ads.bridge

import com.google.gson.annotations.SerializedName

data class AdsMessageIsRewardedReady(
                                     @SerializedName("ready")
                                     val ready: Boolean)
