/*
 * Function object that returns NotificationUtil's NotificationManager each time it is invoked.
 */
package com.belderix.mxapp.ui

import android.app.NotificationManager
import com.belderix.mxapp.base.utils.NotificationUtil

internal object NotificationManagerProvider : Function0<NotificationManager> {
    override fun invoke(): NotificationManager = NotificationUtil.getNotificationManager()
}
