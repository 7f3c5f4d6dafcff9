/*
 * Logs an Error and rejects the Cordova callback with a JSON object holding its code and
 * description, falling back to a plain message if building that object throws.
 */
package app.billing

import android.content.Context
import com.fenrivel.base.constants.Error
import logging.logError
import org.apache.cordova.CallbackContext
import org.json.JSONObject

fun reportError(context: Context, error: Error, callbackContext: CallbackContext) {
    JSONObject().run {
        try {
            put("code", error.code)
            put("description", error.description)
            context.logError("${error.description}:  ${error.code}", true)
            callbackContext.error(this)
        } catch (e: Exception) {
            e.printStackTrace()
            callbackContext.error("Error occurred but failed to create the error object!")
        }
    }
}
