package app.user

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Built by UserSession.updateUserData from the login userData object through Gson.
 */
data class CurrentUserData (
    @JsonKey("profile") var userProfile: CurrentUserProfile,
    @JsonKey("verified") var verified: Boolean?,
    @JsonKey("affiliateId") var affiliateId: String?,
    @JsonKey("analytics") var analytics: CurrentUserAnalytics,
    @JsonKey("settings") var settings: CurrentUserSettings
)
