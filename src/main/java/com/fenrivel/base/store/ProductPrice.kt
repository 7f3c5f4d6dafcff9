/*
 * Gson-mapped price record giving the price in micros, as a double, as formatted text, and its
 * currency.
 */
package com.fenrivel.base.store

import com.google.gson.annotations.SerializedName

data class ProductPrice(
    @SerializedName("priceMicros") val priceMicros: Long,
    @SerializedName("formattedPrice") val formattedPrice: String,
    @SerializedName("price") val price: Double,
    @SerializedName("currency") val currency: String
)
