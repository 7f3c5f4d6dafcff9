/*
 * Gson-mapped pair of a receipt string and a transaction id.
 */
package com.fenrivel.base.store

import com.google.gson.annotations.SerializedName as JsonKey

data class ValidatePurchaseModel(
    @JsonKey("receipt") val receipt: String,
    @JsonKey("transactionId") val transactionId: String
)
