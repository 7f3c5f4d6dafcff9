package app.store.args

import com.google.gson.annotations.SerializedName as JsonKey
import com.fenrivel.base.store.InAppProduct

/**
 * The product list sits under JSON key inAppProducts; the type permits an empty list.
 */
data class StoreArgsGet(
  @JsonKey("inAppProducts") val inAppProducts: List<InAppProduct>,
)
