/*
 * Builds one notification per call on a single shared channel and posts it under the caller's id.
 * The channel is registered first on Android O and later, then a PendingIntent wraps the tap
 * intent and the notification is built around it.
 */
package io.torverel.commons.android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object MM_IvoryNotificationsHelper {

    private const val CHANNEL_ID = "mm_ivory_notifications"

    /**
     * Posts [message] as a notification titled with the app's name; tapping it starts
     * [intentWhenTapped]. A later message with the same [notificationId] replaces it.
     */
    @JvmStatic
    fun showIvoryNotificationMessage(
        context: Context,
        message: String,
        @DrawableRes smallIcon: Int,
        @ColorInt largeIconColor: Int,
        intentWhenTapped: Intent,
        notificationId: Int
    ) {
        val manager = NotificationManagerCompat.from(context)
        // Channels exist only from API 26. Creating a channel whose id is already registered does
        // not add a second one, so registering on every call leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The notification id doubles as the request code, so distinct ids keep distinct
        // PendingIntents, while FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
        // FLAG_IMMUTABLE is required when targeting API 31 and later.
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intentWhenTapped,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // setAutoCancel removes the notification once it is tapped, and BigTextStyle lets a long
        // message expand past one line.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setColor(largeIconColor)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(notificationId, notification)
    }
}
