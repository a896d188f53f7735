package com.tallafen.visitor.network.deserializer

import chat.session.Notification2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class NotificationBodyDeserializer : JsonDeserializer<Notification2> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Notification2? {
        // Input that is not an object yields a null type, which falls to the else branch.
        val type = (json as? JsonObject)
            ?.E("type")
            ?.asString

        // The "type" field selects the concrete notification class.
        val objectClass = when (type) {
            "message_status_change" -> Notification2.MessageStatusChange::class.java
            "inmate_approved" -> Notification2.InmateApproved::class.java
            "balance_below_two" -> Notification2.BalanceBelowTwo::class.java
            "visit_cancel" -> Notification2.VisitCancel::class.java
            "hidden_message" -> Notification2.HiddenMessage::class.java
            "inmate_online" -> Notification2.InmateOnline::class.java
            "funds_added" -> Notification2.FundsAddedNotification::class.java
            "message_text" -> Notification2.MessageText::class.java
            "message_image" -> Notification2.MessageImage::class.java
            "message_video" -> Notification2.MessageVideo::class.java
            "message_voice" -> Notification2.MessageVoice::class.java
            "message_gif" -> Notification2.MessageGif::class.java
            "incoming_call" -> Notification2.IncomingCall::class.java
            "visit_confirm" -> Notification2.VisitConfirm::class.java
            "message_s3_video" -> Notification2.MessageS3Video::class.java
            "balance_below_zero" -> Notification2.BalanceBelowZero::class.java
            "request_funds" -> Notification2.RequestFunds::class.java
            else -> null
        }
        // Every notification type needs an entry in the when above. Unmatched or missing types
        // give a null class and return null, as does a null context.
        return objectClass?.let { context?.deserialize(json, it) }
    }
}
