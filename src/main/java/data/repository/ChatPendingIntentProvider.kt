package data.repository

import android.app.PendingIntent
import android.content.Intent

/**
 * The pending intents of a chat notification (open the conversation, reply inline), and the ids
 * they carry back.
 */
interface ChatPendingIntentProvider {
    fun createOpenConversationPendingIntent(inmateId: String): PendingIntent
    fun createReplyPendingIntent(notificationId: Int, inmateId: String, chatMessageId: String): PendingIntent
    fun getChatMessageIdFromIntent(intent: Intent): String?
    fun getInmateIdFromIntent(intent: Intent): String?
    fun getNotificationIdFromIntent(intent: Intent): Int?
}
