package com.fenrivel.utils.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ads.banner.AppPreferences
import com.fenrivel.base.R

/**
 * Runs when App's 24-hour unique work was not replaced by a newer launch: reminds the player with a
 * notification on the first of App's channels, unless local notifications are switched off.
 */
class InactivityWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        if (!AppPreferences.localNotificationsEnabled) return Result.success()
        val context = applicationContext
        NotificationHelper(context).showNotification(
            NOTIFICATION_ID,
            context.resources.getStringArray(R.array.notification_channel_names)[0],
            context.getString(R.string.inactivityNotificationTitle),
            context.getString(R.string.inactivityNotificationText)
        )
        return Result.success()
    }

    companion object {
        /** The id LogoutCommand and NotificationManager remove. */
        const val NOTIFICATION_ID = 100
    }
}
