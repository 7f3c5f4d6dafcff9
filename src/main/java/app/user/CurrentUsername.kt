package app.user

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * currentUsername becomes AppPreferences.userName; UserSession never reads usernamesUsed.
 */
data class CurrentUsername(
    @JsonKey("currentUsername") var currentUsername: String,
    @JsonKey("usernamesUsed") var usernamesUsed: List<String>
)
