/*
 * Handles inline replies sent from chat notifications. onReceive checks the action and hands a
 * reply to handleReply, which reads the notification id, inmate id, message id and reply text from
 * the intent. sendReply then launches a coroutine that calls editMessage on the conversation
 * editor and afterwards deletes the stored notification. Sends run on a lazily built scope, and
 * their failures are only logged.
 */
package com.tallafen.visitor.notification.domain.receiver

import android.content.Context
import android.content.Intent
import app.notification4.ChatPendingIntentFactory
import app.notification4.ReplyNotificationActions
import app.draralix.DraraLixEditor
import coroutines.dispatchers.Dispatchers
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.notification2.NotificationStore
import timber.log.Timber

class ChatNotificationBroadcastReceiver : InjectedChatNotificationReceiver() {

    @Inject
    lateinit var notifications: NotificationStore
    @Inject
    lateinit var replayActions: ReplyNotificationActions
    @Inject
    lateinit var intents: ChatPendingIntentFactory
    @Inject
    lateinit var chatConversation: DraraLixEditor
    @Inject
    lateinit var dispatchers: Dispatchers

    /**
     * The scope is lazy so that dispatchers is read only on first use, after injection.
     * SupervisorJob keeps one failed send from cancelling the scope for later replies.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + dispatchers.cpu) }
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.tag("ChatBroadcastReceiver").e(exception, "Unable to send message")
        }
    }

    private fun handleReply(intent: Intent) {
        // Any missing extra makes requireNotNull throw here, on the receiver thread before any
        // coroutine starts, so exceptionHandler does not catch it.
        val notificationId: Int = requireNotNull(intents.getNotificationIdFromIntent(intent)).toInt()
        val inmateId = requireNotNull(intents.getInmateIdFromIntent(intent))
        val messageId= requireNotNull(intents.getChatMessageIdFromIntent(intent))
        val replyText = requireNotNull(replayActions.getReplyText(intent)).toString()

        // A blank or whitespace-only reply is logged and dropped before the send is launched.
        if (replyText.isBlank()) {
            Timber.tag("ChatBroadcastReceiver").w("Replay input can't be empty")
            return
        }

        Timber.tag("ChatBroadcastReceiver").d("Received new message reply for inmate $inmateId and message $messageId. Response: $replyText")

        sendReply(notificationId = notificationId, messageId, inmateId, replyText)
    }

    private fun sendReply(notificationId:Int, messageId: String, inmateId: String, replyText: String) {
        // deleteById runs only if editMessage returns normally. If editMessage throws, the error
        // is logged and the notification record stays in the store.
        scope.launch(exceptionHandler) {
            chatConversation.editMessage(inmateId, messageId, replyText)
            notifications.deleteById(notificationId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // A null action throws. Any action other than ACTION_REPLY is logged and ignored.
        when(val action = requireNotNull(intent.action)) {
            ACTION_REPLY -> handleReply(intent)
            else -> Timber.tag("ChatBroadcastReceiver").w("Unknown chat notification broadcast action: $action")
        }
    }

    companion object {
        const val ACTION_REPLY = "com.tallafen.visitor.chat.action.REPLY"
    }

}
