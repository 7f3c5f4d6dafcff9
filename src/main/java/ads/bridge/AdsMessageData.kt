package ads.bridge

import com.fenrivel.base.messages.ads.EAdsBridgeAction
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Expected JSON shape is {"action": ..., "args": {"id": ..., "tag": ...}}.
 */
data class AdsMessageData(
                          @JsonKey("action")
                          var action: EAdsBridgeAction,
                          @JsonKey("args")
                          var args: AdsMessageArgsData)
