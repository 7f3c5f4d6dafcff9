package com.fenrivel.base.store

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only group may be absent in the JSON; every other key is required.
 */
data class InAppProduct(
    @JsonKey("id") var itemId: String,
    @JsonKey("product") var product: Product,
    @JsonKey("type") var type: String,
    @JsonKey("group") var group: String?
)
