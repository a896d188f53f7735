/*
 * Deletes a stored notification when its system notification is dismissed. The id comes from the
 * broadcast intent that the companion factory builds.
 */
package com.tallafen.visitor.model.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import app.notifications2.NotificationRepository
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class NotificationDismissReceiver : HiltNotificationDismissReceiver() {

    @Inject
    internal lateinit var repository: NotificationRepository

    companion object {
        private const val NOTIFICATION_ID_KEY = "notification_id"

        fun createDismissPendingIntent(context: Context, id: Int) = Intent(
            context,
            NotificationDismissReceiver::class.java
        )
            .putExtra(NOTIFICATION_ID_KEY, id)
            .let {
                // Using the id as request code keeps a separate PendingIntent for each
                // notification, since different extras alone do not make them distinct; one-shot
                // lets each fire only once.
                PendingIntent.getBroadcast(
                    context,
                    id,
                    it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )
            }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A missing extra falls back to 0, which is then deleted like any other id.
        val id: Int = intent.getIntExtra(NOTIFICATION_ID_KEY, 0)
        // The delete runs on the IO scheduler, and the returned disposable is not kept.
        repository.delete(id)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.i("Notification with id = $id removed from db") }, { Timber.e(it) }
            )
    }
}
