/*
 * handleRequest reads args[0].action and answers the page's callback. Login runs LoginManager for
 * the public_profile permission and replies from its callback. Logout replies success right after
 * signing out. Anything else, including a missing args[0], gets an error. The host must forward
 * its activity results to handleActivityResult.
 */
package com.fenrivel.base.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.login.LoginManager
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Facebook login for the page, args[0] = {"action": "login" | "logout"}. The login reply,
 * {accessToken, userId}, comes back through the activity result.
 */
class FacebookConnect {
    private var activity: Activity? = null

    /**
     * Must run before a login request, since activity starts as null; the context argument is not
     * kept.
     */
    fun initialize(activity: Activity, context: Context) {
        this.activity = activity
    }

    fun handleRequest(args: JSONArray, callbackContext: CallbackContext) {
        when (args.optJSONObject(0)?.optString("action")) {
            "login" -> LoginManager.getInstance().logIn(activity, listOf("public_profile"), object : LoginManager.Callback {
                override fun onSuccess(accessToken: String, userId: String) {
                    callbackContext.success(JSONObject().put("accessToken", accessToken).put("userId", userId))
                }

                override fun onCancel() = callbackContext.error("User cancelled login")
            })
            "logout" -> {
                logOut()
                callbackContext.success()
            }
            else -> callbackContext.error("Unknown Facebook action")
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, intent)
    }

    fun logOut() = LoginManager.getInstance().logOut()
}
