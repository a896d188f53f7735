package notification

import app.chat.NotificationContent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class NotificationDeserializer : JsonDeserializer<NotificationContent> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NotificationContent? {
        // A payload that is not a JSON object, or that has no "type" member, gives a null type.
        // This leads to a null class below.
        val type = (json as? JsonObject)?.get("type")?.asString
        // Several tags map to classes whose names differ from the tag, for example "airship" to
        // TextContent. The mapping cannot be derived from the tag, so each new tag must be listed
        // here.
        val contentClass: Class<out NotificationContent>? = when (type) {
            "message_text" -> NotificationContent.MessageText::class.java
            "message_image" -> NotificationContent.MessageImage::class.java
            "message_video" -> NotificationContent.MessageVideo::class.java
            "message_s3_video" -> NotificationContent.MessageS3Video::class.java
            "message_voice" -> NotificationContent.MessageVoice::class.java
            "message_gif" -> NotificationContent.MessageGif::class.java
            "airship" -> NotificationContent.TextContent::class.java

            "balance_below_zero" -> NotificationContent.BalanceBelowZero::class.java
            "balance_below_two" -> NotificationContent.BalanceBelowTwo::class.java
            "funds_added" -> NotificationContent.FundsAdded::class.java
            "hidden_message" -> NotificationContent.HiddenMessage::class.java

            "inmate_approved" -> NotificationContent.InmateApproved::class.java
            "inmate_online" -> NotificationContent.InmateOnline::class.java
            "incoming_call" -> NotificationContent.IncomingCall::class.java
            "request_funds" -> NotificationContent.RequestFunds::class.java

            "visit_confirm" -> NotificationContent.VisitConfirm::class.java
            "visit_cancel" -> NotificationContent.VisitCancel::class.java
            "message_status_change" -> NotificationContent.ActionContent::class.java
            else -> null
        }
        // The whole object, including its "type" member, is handed back to the context for the
        // chosen class. Without a context the result is null.
        return context?.deserialize(json, contentClass)
    }
}
