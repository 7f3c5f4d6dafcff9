/*
 * Profile part of the user data, filled by Gson from the "profile" JSON object.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class CurrentUserProfile(
    @SerializedName("id") var id: String,
    @SerializedName("username") var username: CurrentUsername,
    @SerializedName("isVip") var isVip: Boolean,
    @SerializedName("level") var level: Int
)
