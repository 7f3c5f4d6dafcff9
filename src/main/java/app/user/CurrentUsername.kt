/*
 * The current username plus the names already used, read from the profile's "username" object.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class CurrentUsername(
    @SerializedName("currentUsername") var currentUsername: String,
    @SerializedName("usernamesUsed") var usernamesUsed: List<String>
)
