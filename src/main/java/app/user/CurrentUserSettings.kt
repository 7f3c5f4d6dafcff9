/*
 * User settings parsed from the "settings" JSON object; they hold only the language.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class CurrentUserSettings(
    @SerializedName("lang") val lang: String? = ""
)
