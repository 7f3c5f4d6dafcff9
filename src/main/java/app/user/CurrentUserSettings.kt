package app.user

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * lang falls back to an empty string when built without one.
 */
data class CurrentUserSettings(
    @JsonKey("lang") val lang: String? = ""
)
