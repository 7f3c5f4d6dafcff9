package nativebridge

import com.fenrivel.base.support.HelpshiftBridgeAction
import com.google.gson.Gson
import org.json.JSONArray

/** args[0] of a Helpshift call: {"action": "ShowFAQs" | "ShowConversation" | "GetUnreadMessagesCount"}. */
class HelpshiftArgs(args: JSONArray) {
    class Parsed(@JvmField val action: HelpshiftBridgeAction? = null)

    @JvmField
    val parsed: Parsed = args.optJSONObject(0)?.let { Gson().fromJson(it.toString(), Parsed::class.java) } ?: Parsed()
}
