package app.user

import json.JsonKey

/**
 * lang falls back to an empty string when built without one.
 */
data class CurrentUserSettings(
    @JsonKey("lang") val lang: String? = ""
)
