/*
 * Defines a sealed event hierarchy in which each event holds a nullable id and message plus a
 * typed payload from the notification payload package. Message-related events sit under a nested
 * sealed interface, so a when over MessageEvent can cover all three without an else branch.
 */
package app.events

import app.notification.payload.HiddenMessagesData
import app.notification.payload.IncomingCallData
import app.notification.payload.MessagesStatusChangedData
import app.notification.payload.NewMessageData

sealed interface Event {
    sealed interface MessageEvent : Event {

        data class NewMessageEvent(
            val id: String?,
            val message: String?,
            val data: NewMessageData,
        ) : MessageEvent

        data class MessagesStatusChangedEvent(
            val id: String?,
            val message: String?,
            val data: MessagesStatusChangedData,
        ) : MessageEvent

        data class HiddenMessagesEvent(
            val id: String?,
            val message: String?,
            val data: HiddenMessagesData,
        ) : MessageEvent
    }

    data class IncomingCallEvent(
        val id: String?,
        val message: String?,
        val data: IncomingCallData,
    ) : Event

    /**
     * Fallback event that holds the raw type string and a string-to-string payload map instead of
     * a typed data object; adaptingError stays null unless a Throwable is passed.
     */
    data class UnknownEvent(
        val id: String?,
        val message: String?,
        val type: String,
        val payload: Map<String, String>,
        val adaptingError: Throwable? = null
    ) : Event
}
