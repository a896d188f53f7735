/*
 * Turns a NewMessageData into a posted chat notification. send derives a notification id from the
 * inmate and records the mapped content in the legacy action cache. Then, only when the effect
 * settings are enabled, it builds a messaging-style notification and hands it to
 * NotificationController. The built notification takes its open, reply and dismiss PendingIntents
 * from ChatPendingIntentFactory, ReplyNotificationActions and NotificationPendingIntents. Its
 * icon, colour and labels come from NotificationResources.
 */
package app.notification4

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import app.notification.mapper.NotificationContentMappers
import app.notification.payload.NewMessageData
import app.notification2.NotificationController
import app.notification3.NotificationChannelIds
import app.settings.EffectSettings
import app.text.truncate
import data.repository.ChatPendingIntentProvider
import data.repository.MessageRepository
import timber.log.Timber
import visitor.notification.NotificationLegacyActions
import visitor.notification.NotificationPendingIntents
import kotlin.math.abs

class ChatNotificationsImpl(
    private val context: Context,
    private val channelIds: NotificationChannelIds,
    private val notificationManager: NotificationController,
    private val resources: NotificationResources,
    private val chatPendingIntents: ChatPendingIntentFactory,
    private val notificationIntents: NotificationPendingIntents,
    private val replyActions: ReplyNotificationActions,
    private val notificationSettings: EffectSettings,
    private val notificationCache: NotificationLegacyActions
) : MessageRepository {

    private val pendingIntentProvider: ChatPendingIntentProvider = chatPendingIntents

    /**
     * messageId plays no part in the result. The id is abs of the hash of "message:" plus
     * inmateId, so messages m1 and m2 from inmate A both get the id of "message:A", and the newer
     * notification replaces the older one.
     */
    override fun getMessageStatus(inmateId: String, messageId: String): Int {
        val base = MESSAGE_NOTIFICATION_PREFIX + inmateId
        return abs(base.hashCode())
    }

    /**
     * The cache is updated before the settings check, so it reflects the message even when nothing
     * is shown; when settings are disabled, only a warning is logged.
     */
    override suspend fun send(data: NewMessageData) {
        val notificationId = getMessageStatus(data.inmateId, data.messageId)
        val content = NotificationContentMappers.toNotificationContent(data)
        notificationCache.updateNotification(notificationId, content)
        if (notificationSettings.isEnabled()) {
            val notification = buildNotification(notificationId, data)
            notificationManager.showNotification(notificationId, notification)
        } else {
            Timber.tag(LOG_TAG).w(ERROR_CANT_SHOW_CHAT_NOTIFICATION)
        }
    }

    /**
     * The same notificationId goes into the dismiss and reply intents, so both can point back at
     * this notification.
     */
    private fun buildNotification(notificationId: Int, data: NewMessageData): Notification {
        val openIntent: PendingIntent? = chatPendingIntents.createOpenConversationPendingIntent(data.inmateId)
        val dismissIntent: PendingIntent? = notificationIntents.createDismissPendingIntent(notificationId)
        val smallIcon = resources.iconRes
        val title = data.inmateName
        val body = data.body
        // A null body becomes an empty string before truncation, so the style always gets non-null
        // text.
        val truncatedBody = (body ?: "").truncate()
        val person = Person.Builder().setName(data.inmateName).setImportant(true).build()
        val replyAction = replyActions.buildReplyAction(notificationId, data.inmateId, data.messageId)
        // The message is timestamped with the time the notification is built, not with a time from
        // the payload.
        val style = NotificationCompat.MessagingStyle(person).addMessage(truncatedBody, System.currentTimeMillis(), person)
        return NotificationCompat.Builder(context, channelIds.infoChannelId())
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setStyle(style)
            .setSmallIcon(smallIcon)
            .setContentIntent(openIntent)
            .setContentTitle(title)
            .setAutoCancel(true)
            .addAction(replyAction)
            .setColor(resources.color)
            .setDeleteIntent(dismissIntent)
            .build()
    }

    companion object {
        private const val LOG_TAG = "ChatNotifications"
        private const val ERROR_CANT_SHOW_CHAT_NOTIFICATION =
            "Can't show chat notification, because don't have permission or notifications are disabled"
        private const val MESSAGE_NOTIFICATION_PREFIX = "message:"
    }

}
