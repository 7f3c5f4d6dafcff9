/*
 * Wraps the in-app product list that Gson reads from the inAppProducts key.
 */
package app.store.args

import com.google.gson.annotations.SerializedName
import com.fenrivel.base.store.InAppProduct

data class StoreArgsGet(
  @SerializedName("inAppProducts") val inAppProducts: List<InAppProduct>,
)
