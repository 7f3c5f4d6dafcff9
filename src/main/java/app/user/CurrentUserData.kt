/*
 * Gson parses the user JSON into this shape, and UserSession.updateUserData stores it and reads
 * the profile id and username from it.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class CurrentUserData (
    @SerializedName("profile") var userProfile: CurrentUserProfile,
    @SerializedName("verified") var verified: Boolean?,
    @SerializedName("affiliateId") var affiliateId: String?,
    @SerializedName("analytics") var analytics: CurrentUserAnalytics,
    @SerializedName("settings") var settings: CurrentUserSettings
)
