/*
 * Converts a push message into a NotificationDto. parsePushMessage picks the JSON payload field by
 * message type, decodePushMessage maps the type to a body class and deserializes it with the given
 * Gson, and toPushNotification wraps the result with an id and a local timestamp. An unknown type
 * or a missing field gives null.
 */
package app.push

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import json.JsonParser
import notifications.dto.NotificationBody
import notifications.dto.NotificationBody.InmateApprovedBody
import notifications.dto.NotificationBody.InmateOnlineBody
import notifications.dto.NotificationBody.LowBalanceBody
import notifications.dto.NotificationBody.MessageStatusChangedBody
import notifications.dto.NotificationBody.MessagesHiddenBody
import notifications.dto.NotificationBody.NewMessageBody
import notifications.dto.NotificationBody.RequestFundsBody
import notifications.dto.NotificationBody.ScheduleChangedBody
import notifications.dto.NotificationDto
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

class PushMessageParser(private val gson: Gson) {
    companion object

    private fun parsePushMessage(data: Map<String, String>): NotificationBody? {
        val type = data["messageType"]
        // Only inmate_online carries its JSON in customData; every other type reads itemName.
        val body = if (type == "inmate_online") data["customData"] else data["itemName"]
        // inmate_approved needs no payload, so it returns its fixed body even when itemName is
        // absent.
        return if (type == "inmate_approved") {
            InmateApprovedBody
        } else if (type != null && body != null) {
            this.decodePushMessage(type, body)
        } else {
            null
        }
    }

    /**
     * A type outside these seven maps to null, and the let then skips parsing.
     */
    private fun decodePushMessage(messageType: String, jsonString: String): NotificationBody? =
        when (messageType) {
            "fund_request" -> RequestFundsBody::class.java
            "inmate_online" -> InmateOnlineBody::class.java
            "low_balance" -> LowBalanceBody::class.java
            "messages_hidden" -> MessagesHiddenBody::class.java
            "message_status_changed" -> MessageStatusChangedBody::class.java
            "new_message" -> NewMessageBody::class.java
            "schedule_changed" -> ScheduleChangedBody::class.java
            else -> null
        }?.let { type ->
            JsonParser.fromJson(this.gson, jsonString, type) as NotificationBody?
        }

    fun toPushNotification(message: RemoteMessage): NotificationDto? {
        val data = message.data
        // The id is messageId.hashCode(), which is 0 when messageId is null; sentTime, in epoch
        // milliseconds, becomes a LocalDateTime in the device's default zone.
        return parsePushMessage(data)?.let { parsed ->
            NotificationDto(
                id = message.messageId.hashCode(),
                body = parsed,
                timestamp = Instant.ofEpochMilli(message.sentTime).atZone(ZoneId.systemDefault()).toLocalDateTime()
            )
        }
    }
}
