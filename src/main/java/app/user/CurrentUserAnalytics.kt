package app.user

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both fields default to empty strings but remain nullable.
 */
data class CurrentUserAnalytics(
    @JsonKey("userId") val userId: String? = "",
    @JsonKey("sessionId") val sessionId: String? = "",
)
