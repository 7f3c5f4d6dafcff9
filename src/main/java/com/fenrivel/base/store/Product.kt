package com.fenrivel.base.store

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Store-specific product identifiers, one per platform; both keys must be present.
 */
data class Product(
    @JsonKey("google") var google: String,
    @JsonKey("apple") var apple: String
)
