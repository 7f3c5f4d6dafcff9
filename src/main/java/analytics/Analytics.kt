package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics events; App sets it up before any screen logs one.
 */
object Analytics {
    private var firebase: FirebaseAnalytics? = null

    @JvmStatic
    fun init(context: Context) {
        firebase = FirebaseAnalytics.getInstance(context)
    }

    @JvmStatic
    fun logEvent(name: String, params: Bundle?) {
        firebase?.logEvent(name, params)
    }
}
