/*
 * Picks the concrete NotificationBody subclass from a notification's "type" string and hands the
 * whole JSON element to the context to read as that class. Input that is not a JSON object, or
 * whose type is not listed, yields null instead of an error, so callers of this deserializer must
 * accept a null body.
 */
package com.tallafen.visitor.network.deserializer

import chat.session.NotificationBody
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class NotificationBodyDeserializer : JsonDeserializer<NotificationBody> {
    /**
     * Example: {"type":"visit_cancel",...} is read as NotificationBody.VisitCancel from the same
     * object, type key included, while {"type":"visit_cancelled"} matches no branch and gives
     * null.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NotificationBody? {
        // A non-object input leaves type null, which falls through to the else branch.
        val type = (json as? JsonObject)
            ?.E("type")
            ?.asString

        // The "type" field selects the concrete notification class.
        val objectClass = when (type) {
            "message_status_change" -> NotificationBody.MessageStatusChange::class.java
            "inmate_approved" -> NotificationBody.InmateApproved::class.java
            "balance_below_two" -> NotificationBody.BalanceBelowTwo::class.java
            "visit_cancel" -> NotificationBody.VisitCancel::class.java
            "hidden_message" -> NotificationBody.HiddenMessage::class.java
            "inmate_online" -> NotificationBody.InmateOnline::class.java
            "funds_added" -> NotificationBody.FundsAddedNotification::class.java
            "message_text" -> NotificationBody.MessageText::class.java
            "message_image" -> NotificationBody.MessageImage::class.java
            "message_video" -> NotificationBody.MessageVideo::class.java
            "message_voice" -> NotificationBody.MessageVoice::class.java
            "message_gif" -> NotificationBody.MessageGif::class.java
            "incoming_call" -> NotificationBody.IncomingCall::class.java
            "visit_confirm" -> NotificationBody.VisitConfirm::class.java
            "message_s3_video" -> NotificationBody.MessageS3Video::class.java
            "balance_below_zero" -> NotificationBody.BalanceBelowZero::class.java
            "request_funds" -> NotificationBody.RequestFunds::class.java
            else -> null
        }
        // Every notification type needs an entry in the when above. Unmatched or missing types
        // give a null class and return null, as does a null context.
        return objectClass?.let { context?.deserialize(json, it) }
    }
}
