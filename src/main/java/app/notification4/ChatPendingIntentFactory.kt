/*
 * Builds and decodes the PendingIntents behind chat notifications. Opening a conversation launches
 * an activity through a deeplink intent that carries the inmate's URI. Replying sends a broadcast
 * addressed to ChatNotificationBroadcastReceiver that carries the notification, inmate and message
 * ids, and the getters read those same extras back. Request codes come from hashing prefixed
 * strings, so equal inputs reuse one PendingIntent slot, and FLAG_UPDATE_CURRENT refreshes its
 * extras.
 */
package app.notification4

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.tallafen.visitor.notification.domain.receiver.ChatNotificationBroadcastReceiver
import data.repository.ChatPendingIntentProvider
import navigation.Navigator
import visitor.notification.NotificationPendingIntents
import visitor.notification.getInmateId
import visitor.notification.getMessageId
import visitor.notification.getNotificationId
import visitor.notification.putInmateId
import visitor.notification.putMessageId
import visitor.notification.putNotificationId
import kotlin.math.abs

class ChatPendingIntentFactory(
    private val context: Context,
    private val notificationIntents: NotificationPendingIntents,
    private val deeplinkSupport: Navigator
) : ChatPendingIntentProvider {

    /**
     * There is one request code per inmate, so repeated notifications for the same inmate share
     * and update a single activity PendingIntent.
     */
    override fun createOpenConversationPendingIntent(inmateId: String): PendingIntent {
        val requestCode = generateOpenConversationRequestCode(inmateId)
        val intent = buildConversationIntent(inmateId)
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Sets both the deeplink URI and an inmate-id extra, so the target can read the inmate either
     * way.
     */
    private fun buildConversationIntent(inmateId: String): Intent {
        val intent = notificationIntents.createDeeplinkIntent()
        intent.data = deeplinkSupport.getInmateUri(inmateId)
        intent.putInmateId(inmateId)
        return intent
    }

    private fun generateOpenConversationRequestCode(inmateId: String): Int {
        val base = OPEN_CONVERSATION_PREFIX + inmateId
        return abs(base.hashCode())
    }

    /**
     * FLAG_MUTABLE is needed because the system writes the RemoteInput reply text into this intent
     * when it fires.
     */
    override fun createReplyPendingIntent(
        notificationId: Int,
        inmateId: String,
        chatMessageId: String
    ): PendingIntent {
        val requestCode = generateReplyPendingRequestCode(inmateId, chatMessageId)
        val intent = buildReplyIntent(notificationId, inmateId, chatMessageId)
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    private fun buildReplyIntent(
        notificationId: Int,
        inmateId: String,
        chatMessageId: String
    ): Intent {
        val intent = Intent()
        intent.action = ACTION_REPLY
        // Naming the receiver class makes this an explicit broadcast, delivered to that receiver
        // without any intent-filter match.
        intent.component = ComponentName(context, ChatNotificationBroadcastReceiver::class.java)
        intent.putNotificationId(notificationId)
        intent.putInmateId(inmateId)
        intent.putMessageId(chatMessageId)
        return intent
    }

    /**
     * Including the message id gives each message its own reply PendingIntent, unlike the
     * per-inmate code used for opening a conversation.
     */
    private fun generateReplyPendingRequestCode(inmateId: String, chatMessageId: String): Int {
        val base = REPLY_PREFIX + inmateId + ":" + chatMessageId
        return abs(base.hashCode())
    }

    /**
     * These getters are the inverse of the put calls in buildReplyIntent, and they return nullable
     * results.
     */
    override fun getChatMessageIdFromIntent(intent: Intent): String? {
        return intent.getMessageId()
    }

    override fun getInmateIdFromIntent(intent: Intent): String? {
        return intent.getInmateId()
    }

    override fun getNotificationIdFromIntent(intent: Intent): Int? {
        return intent.getNotificationId()
    }

    companion object {
        private const val ACTION_REPLY = "com.tallafen.visitor.chat.action.REPLY"
        private const val OPEN_CONVERSATION_PREFIX = "openConversation:"
        private const val REPLY_PREFIX = "replay:"
    }
}
