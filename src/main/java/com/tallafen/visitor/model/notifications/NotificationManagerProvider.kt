/*
 * Looks up the system NotificationManager from a context; the cast throws if the service is
 * unavailable.
 */
package com.tallafen.visitor.model.notifications

import android.app.NotificationManager
import android.content.Context

internal object NotificationManagerProvider {

    fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
