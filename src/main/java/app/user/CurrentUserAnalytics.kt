/*
 * Holds the user and session identifiers parsed from the user JSON.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class CurrentUserAnalytics(
    @SerializedName("userId") val userId: String? = "",
    @SerializedName("sessionId") val sessionId: String? = "",
)
