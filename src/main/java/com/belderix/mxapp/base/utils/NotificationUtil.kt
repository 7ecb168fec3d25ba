/*
 * Provides builders for notifications on a single high-importance channel, and a lazily created
 * NotificationManager. On Android O and above the channel is registered only when the manager is
 * first accessed. So getNotificationManager should be called before a notification built here is
 * posted.
 */
package com.belderix.mxapp.base.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belderix.mxapp.base.MXBusinessApplication

object NotificationUtil {

    private const val CHANNEL_ID = "mxapp_channel"
    private const val CHANNEL_NAME = CHANNEL_ID + "_NAME"
    /**
     * Lazy, so the system service lookup and channel creation run once, on first access.
     */
    private val manager by lazy {
        val manager = MXBusinessApplication.mxBusinessApp.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            manager.createNotificationChannel(channel)
        }
        return@lazy manager
    }

    fun getNotificationBuilder(context: Context, title: String?, content: String?, smallIcon: Int, ongoing: Boolean = false, autoCancel: Boolean = false): Notification.Builder {
        // This Notification.Builder constructor needs API 26; the compat builder below also
        // accepts the channel id on older versions.
        return Notification.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(smallIcon)
            .setOngoing(ongoing)
            .setAutoCancel(autoCancel)

    }

    fun getNotificationCompatBuilder(context: Context, title: String?, content: String?, smallIcon: Int, ongoing: Boolean = false, autoCancel: Boolean = false): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(smallIcon)
            .setOngoing(ongoing)
            .setAutoCancel(autoCancel)

    }


    fun getNotificationManager(): NotificationManager = manager
}
