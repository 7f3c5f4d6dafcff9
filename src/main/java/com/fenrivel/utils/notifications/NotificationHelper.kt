/*
 * showNotification builds an auto-cancelling notification on the given channel and posts it under
 * id. A later call with the same id replaces it, and removeNotification with that id takes it
 * down.
 */
package com.fenrivel.utils.notifications

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fenrivel.base.R
import logging.AppLogger

/**
 * Posts and removes the app's notifications. A tap opens the app's launcher screen.
 */
class NotificationHelper(private val context: Context) {

    fun showNotification(id: Int, channelId: String, title: String, text: String) {
        // Null when the package has no launcher activity; the notification is then posted without
        // a tap action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
        if (launch != null) {
            notification.setContentIntent(
                PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE)
            )
        }
        // Without the POST_NOTIFICATIONS grant (API 33+) the system drops it.
        try {
            NotificationManagerCompat.from(context).notify(id, notification.build())
        } catch (e: SecurityException) {
            AppLogger.log(this, "Notification $id not posted: ${e.message}")
        }
    }

    fun removeNotification(id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
    }
}
