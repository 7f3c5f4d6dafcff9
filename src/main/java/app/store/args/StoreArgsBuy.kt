/*
 * Holds the arguments of a store purchase as Gson-mapped fields, with each JSON key matching its
 * property name.
 */
package app.store.args

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * Five identifiers are non-null strings, exchangeData stays untyped JSON, and group, previousGroup
 * and strategy may be null.
 */
data class StoreArgsBuy(
  @SerializedName("storeId") val storeId: String,
  @SerializedName("itemId") val itemId: String,
  @SerializedName("type") val type: String,
  @SerializedName("productId") val productId: String,
  @SerializedName("receiverUserId") val receiverUserId: String,
  @SerializedName("exchangeData") val exchangeData: JsonObject?,
  @SerializedName("group") val group: String?,
  @SerializedName("previousGroup") val previousGroup: String?,
  @SerializedName("strategy") val strategy: String?,
)
