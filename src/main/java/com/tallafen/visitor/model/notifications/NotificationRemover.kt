/*
 * Reads every stored notification, keeps the conversation ones whose message id is in the
 * requested list, removes those from the system tray by their id, then deletes the same ids from
 * the repository. The whole sequence runs in one Single chain.
 */
package com.tallafen.visitor.model.notifications

import android.app.NotificationManager
import io.reactivex.Single
import app.chat.Notification
import app.chat.NotificationContent.ConversationNotification
import app.notifications2.NotificationRepository

class NotificationRemover(
    private val notificationRepository: NotificationRepository,
    private val notificationManager: NotificationManager
) {

    /**
     * Cancels the shown notifications that refer to the given message ids
     * and deletes them from the repository.
     */
    fun removeMessages(messageIds: List<String>): Single<Unit> =
        notificationRepository.getAllSingle()
            .map { selectByMessageIds(it, messageIds) }
            .flatMap {
                // Cancelling happens as a side effect before the delete Single is built, so the
                // tray is cleared even if the repository delete later fails.
                cancelNotifications(it)
                deleteByIds(it)
            }

    private fun selectByMessageIds(
        notifications: List<Notification>,
        messageIds: List<String>
    ): List<Notification> = notifications.filter {
        // A local copy is needed so the `is` check can smart-cast the content before `messageId`
        // is read.
        val content = it.content
        content is ConversationNotification &&
                messageIds.contains(content.messageId)
    }

    private fun deleteByIds(notifications: List<Notification>): Single<Unit> =
        notificationRepository.deleteByIds(notifications.map { it.id })

    private fun cancelNotifications(notifications: List<Notification>) {
        notifications.forEach { notificationManager.cancel(it.id) }
    }

}
