package app.store.args

import com.google.gson.annotations.SerializedName as JsonKey
import com.google.gson.JsonObject

/**
 * Pairs an action string with args of type i; neither is nullable.
 */
data class StoreMessage(
  @JsonKey("action") val action: String,
  @JsonKey("args") val args: JsonObject
)
