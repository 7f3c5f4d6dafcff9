/*
 * Decoded args of an ads message; id and tag defaults apply only when the key is absent.
 */
package ads.bridge

import com.google.gson.annotations.SerializedName

data class AdsMessageArgsData(
                              @SerializedName("id")
                              val id: String? = "video_bonus_popup",
                              @SerializedName("tag")
                              val tag: String? = "")
