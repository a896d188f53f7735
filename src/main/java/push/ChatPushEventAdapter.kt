/*
 * Maps chat push payloads for new messages, message status changes and hidden messages into
 * events. Each parser reads the JSON string under itemName and lets Gson build the matching data
 * class, and adapt wraps the result with the push id and message. A missing itemName or an
 * unhandled event type gives null, while malformed JSON throws out of adapt.
 */
package push

import app.events.Event
import app.events.Event.MessageEvent.HiddenMessagesEvent
import app.events.Event.MessageEvent.MessagesStatusChangedEvent
import app.events.Event.MessageEvent.NewMessageEvent
import app.events.EventType
import app.notification.payload.HiddenMessagesData
import app.notification.payload.MessagesStatusChangedData
import app.notification.payload.NewMessageData
import com.google.gson.Gson
import crash.CrashReporter
import timber.log.Timber

class ChatPushEventAdapter(
    private val gson: Gson,
    private val crashlytics: CrashReporter,
) : PushEventMapper {
    private fun getItemName(data: @JvmSuppressWildcards Map<String, String>): String? {
        return data["itemName"]
    }

    private fun parseNewMessage(data: @JvmSuppressWildcards Map<String, String>): NewMessageData? {
        // Returning null here skips Gson entirely when the key is absent.
        val payload = getItemName(data) ?: return null
        return gson.fromJson(payload, NewMessageData::class.java)
    }

    private fun parseMessageStatusChanged(data: @JvmSuppressWildcards Map<String, String>): MessagesStatusChangedData? {
        val payload = getItemName(data) ?: return null
        return gson.fromJson(payload, MessagesStatusChangedData::class.java)
    }

    private fun parseMessagesHidden(data: @JvmSuppressWildcards Map<String, String>): HiddenMessagesData? {
        val payload = getItemName(data) ?: return null
        return gson.fromJson(payload, HiddenMessagesData::class.java)
    }

    override fun adapt(
        id: String?,
        type: EventType,
        message: String?,
        data: Map<String, String>,
    ): Event? =
        when (type) {
            // This is the only branch here that adapts without reporting to the crash reporter.
            EventType.KnownEventType.NewMessage -> parseNewMessage(data)?.let { event ->
                NewMessageEvent(
                    id,
                    message,
                    event
                )
            }

            // The try supplies the branch value. The finally runs for every status-change push,
            // including null results and thrown parse errors, so each one is logged and recorded
            // as a non-fatal.
            EventType.KnownEventType.MessageStatusChanged -> try {
                parseMessageStatusChanged(data)?.let { MessagesStatusChangedEvent(id, message, it) }
            } finally {
                val msg =
                    "Currently marked as deprecated push event ($type) type was adapted as push event. Check code and remove deprecated flag."
                val throwable = IllegalStateException(msg)
                Timber.tag("ChatPushEventAdapter").e(throwable, msg)
                crashlytics.recordException(msg, throwable)
            }

            // Reporting works as in the status-change branch: every hidden-messages push is
            // recorded, whatever the parse outcome.
            EventType.KnownEventType.MessagesHidden -> try {
                parseMessagesHidden(data)?.let { HiddenMessagesEvent(id, message, it) }
            } finally {
                val msg =
                    "Currently marked as deprecated push event ($type) type was adapted as push event. Check code and remove deprecated flag."
                val throwable = IllegalStateException(msg)
                Timber.tag("ChatPushEventAdapter").e(throwable, msg)
                crashlytics.recordException(msg, throwable)
            }

            else -> null // Not supported
        }
}
