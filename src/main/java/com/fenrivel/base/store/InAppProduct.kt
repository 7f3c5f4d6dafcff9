/*
 * Gson-mapped store item holding an id, a type, an optional group and a nested Product.
 */
package com.fenrivel.base.store

import com.google.gson.annotations.SerializedName

data class InAppProduct(
    @SerializedName("id") var itemId: String,
    @SerializedName("product") var product: Product,
    @SerializedName("type") var type: String,
    @SerializedName("group") var group: String?
)
