package app.user

import json.JsonKey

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
