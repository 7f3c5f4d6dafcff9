package app.store.args

import app.json.JsonKey
import com.google.gson.i

/**
 * Pairs an action string with args of type i; neither is nullable.
 */
data class StoreMessage(
  @JsonKey("action") val action: String,
  @JsonKey("args") val args: i
)
