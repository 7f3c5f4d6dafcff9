/*
 * Top-level bridge message decoded by Gson: action selects the handler and args carries its
 * parameters.
 */
package ads.bridge

import com.fenrivel.base.messages.ads.EAdsBridgeAction
import com.google.gson.annotations.SerializedName

data class AdsMessageData(
                          @SerializedName("action")
                          var action: EAdsBridgeAction,
                          @SerializedName("args")
                          var args: AdsMessageArgsData)
