package app.user

import json.JsonKey

/**
 * currentUsername becomes AppPreferences.userName; UserSession never reads usernamesUsed.
 */
data class CurrentUsername(
    @JsonKey("currentUsername") var currentUsername: String,
    @JsonKey("usernamesUsed") var usernamesUsed: List<String>
)
