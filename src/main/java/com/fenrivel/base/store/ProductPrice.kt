package com.fenrivel.base.store

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * priceMicros is in millionths of the currency unit: 1990000 means 1.99.
 */
data class ProductPrice(
    @JsonKey("priceMicros") val priceMicros: Long,
    @JsonKey("formattedPrice") val formattedPrice: String,
    @JsonKey("price") val price: Double,
    @JsonKey("currency") val currency: String
)
