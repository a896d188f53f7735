/*
 * Removes the stored notification record when the user dismisses a notification. onReceive reads
 * the id from the intent. If an id is present, it launches a coroutine that calls deleteById.
 * Intents without an id are ignored.
 */
package com.tallafen.visitor.notification.domain.receiver

import android.content.Context
import android.content.Intent
import coroutines.dispatchers.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import visitor.notification.getNotificationId
import app.notification2.NotificationStore
import timber.log.Timber

class NotificationDismissReceiver : InjectedNotificationDismissReceiver() {

    @Inject lateinit var notifications: NotificationStore

    @Inject lateinit var dispatchers: Dispatchers

    /**
     * Lazy so dispatchers is read only after injection, on the first dismissal.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + dispatchers.ui) }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        intent.getNotificationId()?.let { notificationId ->
            scope.launch {
                Timber.tag("NotificationDismiss").d("Removing notification by id: $notificationId")
                notifications.deleteById(notificationId)
            }
        }
    }
}
