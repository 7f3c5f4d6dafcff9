package commands

import android.app.Activity
import android.view.View
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import web.WebController

/**
 * Touch call from the page, args[0] = {"action": "show" | …}. "show" opens the touch overlay,
 * whose call is answered by the next touch; any other action closes it.
 */
class TouchCommand(
    private val activity: Activity,
    private val callbackContext: CallbackContext,
    private val args: JSONArray
) {
    fun execute(webController: WebController, view: View) {
        val action = args.optJSONObject(0)?.optString("action")
        if (action == "show") {
            webController.open(callbackContext)
        } else {
            webController.close(callbackContext, view)
        }
    }
}
