/*
 * Represents every kind of pushed event as one sealed hierarchy, so a `when` over Event can be
 * exhaustive. Most cases wrap a typed payload or a single id or message string. The two objects
 * carry no data, and UnknownEvent keeps the raw type and payload.
 */
package events2

import app.chat.data.CallData
import app.chat.data.UnhiddenMessageData
import app.chat.Message
import app.chat.MessagesHidden
import app.core.NewInmateBalance

sealed interface Event {
    data object StatusChanged : Event
    data class VisitorLogin(val visitorToken: String) : Event
    data class NewCall(val data: CallData) : Event
    data class NewMessage(val data: Message) : Event
    data class HiddenMessage(val data: MessagesHidden) : Event
    data class UnhiddenMessage(val data: UnhiddenMessageData) : Event
    data class MessageStatusChanged(val data: app.chat.MessageStatusChanged) : Event
    data class CallDisconnected(val callId: String) : Event
    data class AdminWarningOn(val message: String) : Event
    data object AdminWarningOff : Event
    data class AdminMessage(val message: String) : Event
    data class ChatWarningOn(val chatId: String) : Event
    data class ChatWarningOff(val chatId: String) : Event
    data class ChangedCredits(val data: NewInmateBalance) : Event

    /**
     * Holds an event that no typed case covers, keeping its raw type and payload text;
     * parsingError is null unless a cause is attached.
     */
    data class UnknownEvent(
        val type: String,
        val payload: String?,
        val parsingError: Throwable? = null
    ) : Event
}
