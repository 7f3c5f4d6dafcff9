/*
 * Keeps the login token and the parsed user in one process-wide object and copies the user id,
 * name and token into AppPreferences and Crashlytics. onLogin sets the token before parsing the
 * user data, so the token saved is the new one.
 */
package app.user

import app.ads.banner.AppPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

object UserSession {
    var token: String = ""
        private set

    var currentUser: CurrentUserData? = null
        private set

    fun updateUserData(userData: JSONObject){
        val parsedUser = Gson().fromJson(userData.toString(), CurrentUserData::class.java)

        currentUser = parsedUser
        // If the profile or its id is missing, the id falls back to an empty string.
        val userId = parsedUser?.userProfile?.id ?: ""
        val userName = currentUser?.userProfile?.username?.currentUsername ?: ""
        AppPreferences.userId = userId
        AppPreferences.userName = userName
        AppPreferences.authToken = token

        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
    fun onLogin(args: JSONArray){
        token = args.getJSONObject(0).getString("token")
        updateUserData(args.getJSONObject(0).getJSONObject("userData"))
    }
}
