package orientation

import com.fenrivel.utils.device.orientation.OrientationBridgeAction
import com.google.gson.Gson
import org.apache.cordova.CallbackContext
import org.json.JSONArray

/** args[0] of an orientation call: {"action": "LANDSCAPE" | "PORTRAIT" | "ALL" | "DEFAULT"}. A bad argument is answered with an error. */
class OrientationArgs(args: JSONArray, callbackContext: CallbackContext) {
    class Parsed(@JvmField val action: OrientationBridgeAction? = null)

    @JvmField
    val parsed: Parsed = try {
        Gson().fromJson(args.getJSONObject(0).toString(), Parsed::class.java)
    } catch (e: Exception) {
        callbackContext.error("Invalid orientation arguments")
        Parsed()
    }
}
