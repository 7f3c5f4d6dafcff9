package com.fenrivel.utils.notifications

import android.app.Activity

/**
 * The web screen's notification handling: once the player is back, the inactivity reminder is stale.
 */
class NotificationManager(private val activity: Activity) {

    fun onResume() {
        NotificationHelper(activity).removeNotification(InactivityWorker.NOTIFICATION_ID)
    }
}
