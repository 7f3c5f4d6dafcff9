// Stand-in for the Braze SDK (marketing service, not served): keeps the device id and the user, logs the calls.
package com.braze

import android.content.Context
import android.util.Log
import com.braze.configuration.BrazeConfig
import com.braze.events.IValueCallback
import java.util.UUID

class Braze private constructor(private val context: Context) {
    /**
     * Calls back before returning, with a random UUID kept in this stub's own preferences; the
     * Braze SDK reports its device id through the callback asynchronously.
     */
    fun getDeviceIdAsync(callback: IValueCallback<String>) {
        val prefs = context.getSharedPreferences("com.braze.standin", Context.MODE_PRIVATE)
        val id = prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
        callback.onSuccess(id)
    }

    fun changeUser(userId: String) {
        Log.i(TAG, "changeUser $userId")
    }

    fun logPushNotificationOpened(campaignId: String) {
        Log.i(TAG, "push notification opened, campaign $campaignId")
    }

    fun setRegisteredPushToken(token: String) {
        Log.i(TAG, "push token registered")
    }

    companion object {
        private const val TAG = "Braze"
        private var instance: Braze? = null

        fun configure(context: Context, config: BrazeConfig): Boolean {
            Log.i(TAG, "configured, endpoint ${config.customEndpoint}")
            return true
        }

        @Synchronized
        fun getInstance(context: Context): Braze =
            instance ?: Braze(context.applicationContext ?: context).also { instance = it }
    }
}
