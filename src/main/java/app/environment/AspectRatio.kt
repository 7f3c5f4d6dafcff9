package app.environment

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both fields are optional and stay null when not set.
 */
data class AspectRatio (

    @JsonKey("lockOrientation")
    val lockOrientation: String? = null,

    @JsonKey("landscape")
    val landscape: String? = null

)
