package app.store.args

import com.google.gson.annotations.SerializedName as JsonKey
import com.google.gson.JsonObject

/**
 * exchangeData, group, previousGroup and strategy are nullable; the other five are non-null.
 */
data class StoreArgsBuy(
  @JsonKey("storeId") val storeId: String,
  @JsonKey("itemId") val itemId: String,
  @JsonKey("type") val type: String,
  @JsonKey("productId") val productId: String,
  @JsonKey("receiverUserId") val receiverUserId: String,
  @JsonKey("exchangeData") val exchangeData: JsonObject?,
  @JsonKey("group") val group: String?,
  @JsonKey("previousGroup") val previousGroup: String?,
  @JsonKey("strategy") val strategy: String?,
)
