/*
 * Receives push events, ignores everything that is not a MessageEvent, and launches a coroutine on
 * the UI dispatcher that hands each message event to one of three handlers.
 */
package app.chat.push

import app.events.Event
import app.events.Event.MessageEvent
import app.messages.BadgeUpdater
import app.messages.MessageIdsValidator
import app.messages.MessageSender
import app.push.bridge.PushMessageListener
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ChatPushConsumer(
    private val hiddenMessagesHandler: BadgeUpdater,
    private val newMessagesHandler: MessageSender,
    private val messageStatusChangedHandler: MessageIdsValidator,
    dispatchers: Dispatchers
) : PushMessageListener {

    /**
     * The SupervisorJob stops one failed handler coroutine from cancelling the scope, so later
     * pushes still get launched.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.ui)

    override fun onPushReceived(push: Event) {
        // This type check also smart-casts push, which lets the when below match MessageEvent
        // subtypes.
        if (push !is MessageEvent) return

        scope.launch {
            // Each subtype goes to its own handler with the inmate id and either the message ids
            // or the whole data.
            when (push) {
                is MessageEvent.HiddenMessagesEvent -> hiddenMessagesHandler.refreshBadges(push.data.inmateId, push.data.messageIds)
                is MessageEvent.MessagesStatusChangedEvent -> messageStatusChangedHandler.validateMessageIds(
                    push.data.inmateId,
                    push.data.messageIds
                )
                is MessageEvent.NewMessageEvent -> newMessagesHandler.sendMessage(push.data.inmateId, push.data)
            }
        }
    }
}
