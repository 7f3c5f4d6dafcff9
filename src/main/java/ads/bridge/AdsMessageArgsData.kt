package ads.bridge

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Kotlin defaults apply only when this class is constructed directly; the bridge supplies the same
 * fallbacks itself.
 */
data class AdsMessageArgsData(
                              @JsonKey("id")
                              val id: String? = "video_bonus_popup",
                              @JsonKey("tag")
                              val tag: String? = "")
