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
        val _currentUser = Gson().fromJson(userData.toString(), CurrentUserData::class.java)

        currentUser = _currentUser
        val userId = _currentUser?.userProfile?.id ?: ""
        val userName = currentUser?.userProfile?.username?.currentUsername ?: ""
        val sharedPref = AppPreferences
        sharedPref.userId = userId
        sharedPref.userName = userName
        // Stores the token field as it is now; onLogin sets it first, otherwise it stays empty.
        sharedPref.authToken = token

        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
    fun onLogin(args: JSONArray){
        // Only the first array element is read; a missing token or userData throws JSONException.
        token = args.getJSONObject(0).getString("token")
        val jsonObject = args.getJSONObject(0).getJSONObject("userData")
        updateUserData(jsonObject)
    }
}
