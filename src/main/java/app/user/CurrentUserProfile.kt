package app.user

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Its id becomes AppPreferences.userId, or empty when no profile parsed.
 */
data class CurrentUserProfile(
    @JsonKey("id") var id: String,
    @JsonKey("username") var username: CurrentUsername,
    @JsonKey("isVip") var isVip: Boolean,
    @JsonKey("level") var level: Int
)
