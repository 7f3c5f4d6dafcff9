/*
 * Gson-mapped pair of strings read from the JSON keys google and apple.
 */
package com.fenrivel.base.store

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("google") var google: String,
    @SerializedName("apple") var apple: String
)
