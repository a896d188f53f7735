/*
 * Describes the Pusher channel for one visitor and turns each raw action name and string payload
 * into a typed Event. The overrides give PusherFlowProvider the API key, host, channel name and
 * auth URL. parseEvent maps the action to an EventType and hands off to a per-type parser. Some
 * types are decoded as JSON with Gson, and others keep the raw string. Unknown actions and parser
 * failures both come back as Event.UnknownEvent instead of propagating.
 */
package app.visitor.pusher

import app.chat.data.CallData
import app.chat.Message
import app.chat.MessageStatusChanged
import app.chat.data.UnhiddenMessageData
import app.cookie.CookieHelper
import app.chat.MessagesHidden
import app.core.NewInmateBalance
import com.google.gson.Gson
import coroutines.dispatchers.Dispatchers
import events2.Event
import events2.EventType
import network.NetworkConfiguration
import okhttp3.HttpUrl
import pusher.PusherFlowProvider

class VisitorPusherChannel(
    private val visitorId: String,
    dispatchers: Dispatchers,
    accessCookieHelper: CookieHelper,
    private val apiUrl: HttpUrl,
    private val networkConfiguration: NetworkConfiguration,
    private val gson: Gson,
) : PusherFlowProvider<Event>(dispatchers, accessCookieHelper) {

    companion object

    /**
     * PusherChannelFlow calls this for each non-null user id it receives and collects the result
     * as the event source.
     */
    interface Factory {
        fun create(visitorId: String): VisitorPusherChannel
    }

    /**
     * Read from the network configuration on every access, not cached.
     */
    override val apiKey: String
        get() = networkConfiguration.pusherApiKey()

    override val host: HttpUrl?
        get() = networkConfiguration.pusherHost()

    /**
     * A presence channel per visitor, e.g. visitor id 42 gives presence-visitor_42.
     */
    override val channelName: String
        get() = "presence-visitor_$visitorId"

    // Pusher authentication endpoint
    override val user: HttpUrl
        get() = apiUrl
            .newBuilder()
            .addPathSegments("app/visitor/pusher-auth")
            .build()

    /**
     * An unrecognised action name returns UnknownEvent without a parsing error. A recognised one
     * is parsed inside try, so a missing payload or bad JSON returns UnknownEvent carrying the
     * exception.
     */
    override fun parseEvent(action: String, payload: String?): Event {
        val event = EventType.fromApiName(action) ?: return Event.UnknownEvent(type = action, payload = payload)

        return try {
            // This when has no else branch and must be exhaustive, so a new EventType value fails
            // compilation until it gets a branch here.
            when (event) {
                EventType.STATUS_CHANGED -> {
                    // A status change carries no data, so the payload is ignored.
                    Event.StatusChanged
                }
                EventType.VISITOR_LOGIN -> parseVisitorLogin(payload)
                EventType.NEW_CALL -> parseNewCall(payload)
                EventType.NEW_MESSAGE -> parseNewMessage(payload)
                EventType.MESSAGES_HIDDEN -> parseMessagesHidden(payload)
                EventType.MESSAGES_UNHIDDEN -> parseMessagesUnhidden(payload)
                EventType.MESSAGE_STATUS_CHANGED -> parseMessageStatus(payload)
                EventType.CALL_DISCONNECTED -> parseCallDisconnected(payload)
                EventType.ADMIN_WARNING -> parseAdminWarning(payload)
                EventType.ADMIN_MESSAGE -> parseAdminMessage(payload)
                EventType.CHAT_WARNING_ON -> parseChatWarningOn(payload)
                EventType.CHAT_WARNING_OFF -> parseChatWarningOff(payload)
                EventType.CHANGED_CREDITS -> parseCreditsChanged(payload)
            }
        } catch (e: Throwable) {
            // Throwable covers the exceptions raised below: IllegalArgumentException from require,
            // IllegalStateException from check, Gson parse errors and NullPointerException from
            // !!.
            Event.UnknownEvent(type = action, payload = payload, parsingError = e)
        }
    }

    private fun parseMessagesHidden(payload: String?): Event.HiddenMessage {
        require(payload != null) { "Event 'MESSAGES_HIDDEN' was delivered without hide info payload!" }

        // Gson returns null for an empty payload string, and !! turns that into a
        // NullPointerException, which parseEvent catches.
        val data = gson.fromJson(payload, MessagesHidden::class.java)!!

        return Event.HiddenMessage(data)
    }

    private fun parseMessageStatus(payload: String?): Event.MessageStatusChanged {
        require(payload != null) { "Event 'MESSAGE_STATUS_CHANGED' was delivered without message payload!" }

        val data = gson.fromJson(payload, MessageStatusChanged::class.java)!!

        return Event.MessageStatusChanged(data)
    }

    private fun parseNewCall(payload: String?): Event.NewCall {
        require(payload != null) { "Event 'NEW_CALL' was delivered without call payload!" }

        val data = gson.fromJson(payload, CallData::class.java)!!

        return Event.NewCall(data)
    }

    private fun parseNewMessage(payload: String?): Event.NewMessage {
        require(payload != null) { "Event 'NEW_MESSAGE' was delivered without message payload!" }

        val data = gson.fromJson(payload, Message::class.java)!!

        return Event.NewMessage(data)
    }

    private fun parseMessagesUnhidden(payload: String?): Event.UnhiddenMessage {
        require(payload != null) { "Event 'MESSAGES_UNHIDDEN' was delivered without list of messages!" }

        val data = gson.fromJson(payload, UnhiddenMessageData::class.java)!!

        return Event.UnhiddenMessage(data)
    }

    private fun parseVisitorLogin(payload: String?): Event.VisitorLogin {
        // Blank tokens are rejected as well as null ones. The isNullOrBlank contract then
        // smart-casts payload to non-null for the constructor.
        check(!payload.isNullOrBlank()) { "Event 'VISITOR_LOGIN' was delivered without mandatory token!" }

        return Event.VisitorLogin(
            visitorToken = payload,
        )
    }

    private fun parseAdminMessage(payload: String?): Event.AdminMessage {
        check(!payload.isNullOrBlank()) { "Event 'ADMIN_MESSAGE' was delivered without message data!" }

        return Event.AdminMessage(payload)
    }

    private fun parseAdminWarning(payload: String?): Event {
        // This is the only parser where an empty payload is meaningful: null or blank switches the
        // warning off, and any other text is carried as the warning.
        return if (payload.isNullOrBlank()) {
            Event.AdminWarningOff
        } else {
            Event.AdminWarningOn(payload)
        }
    }

    private fun parseCallDisconnected(payload: String?): Event.CallDisconnected {
        // The call id is the raw payload text, not JSON.
        check(!payload.isNullOrBlank()) { "Event 'CALL_DISCONNECTED' was delivered without call id!" }

        return Event.CallDisconnected(payload)
    }

    private fun parseCreditsChanged(payload: String?): Event.ChangedCredits {
        // Unlike the other JSON parsers, this one rejects a blank payload before decoding, so a
        // blank payload fails the check instead of reaching Gson.
        check(!payload.isNullOrBlank()) { "Event 'CHANGED_CREDITS' was delivered without credits data!" }

        return Event.ChangedCredits(
            data = gson.fromJson(payload, NewInmateBalance::class.java)!!
        )
    }

    private fun parseChatWarningOff(payload: String?): Event.ChatWarningOff {
        // The payload is taken as the chat ID string itself, not as JSON.
        check(!payload.isNullOrBlank()) { "Event 'CHAT_WARNING_OFF' was delivered without chat ID!" }

        return Event.ChatWarningOff(payload)
    }

    private fun parseChatWarningOn(payload: String?): Event.ChatWarningOn {
        // Same rule as the warning-off case: a non-blank raw chat ID is required.
        check(!payload.isNullOrBlank()) { "Event 'CHAT_WARNING_ON' was delivered without chat ID!" }

        return Event.ChatWarningOn(payload)
    }

}
