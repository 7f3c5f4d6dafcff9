/*
 * Gson fills these two optional strings from JSON keys of the same names.
 */
package app.environment

import com.google.gson.annotations.SerializedName

data class AspectRatio (

    @SerializedName("lockOrientation")
    val lockOrientation: String? = null,

    @SerializedName("landscape")
    val landscape: String? = null

)
