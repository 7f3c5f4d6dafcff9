package ads.bridge

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Sent to JavaScript as {"ready": true} or {"ready": false}.
 */
data class AdsMessageIsRewardedReady(
                                     @JsonKey("ready")
                                     val ready: Boolean)
