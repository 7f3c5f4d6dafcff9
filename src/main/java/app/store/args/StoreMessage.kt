package app.store.args

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * Pairs an action string with args of type JsonObject; neither is nullable.
 */
data class StoreMessage(
  @SerializedName("action") val action: String,
  @SerializedName("args") val args: JsonObject
)
