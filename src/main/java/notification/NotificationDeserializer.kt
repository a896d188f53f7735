/*
 * Lets Gson build the right NotificationContent subclass from a JSON object. It reads the string
 * "type" member and delegates to the context for the matching class. Unknown or missing types, and
 * input that is not a JSON object, give null.
 */
package notification

import app.chat.NotificationContent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class NotificationDeserializer : JsonDeserializer<NotificationContent> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NotificationContent? {
        // A missing member gives null and falls to the else branch. A "type" holding an object,
        // array or JSON null makes asString throw. Example: {"type":"visit_cancel"} yields
        // VisitCancelContent.
        val type = (json as? JsonObject)?.get("type")?.asString
        // Class names do not follow the wire names: "airship" maps to TextContent and
        // "message_status_change" to ActionContent.
        val contentClass: Class<out NotificationContent>? = when (type) {
            "message_text" -> NotificationContent.TextMessageContent::class.java
            "message_image" -> NotificationContent.ImageContent::class.java
            "message_video" -> NotificationContent.VideoContent::class.java
            "message_s3_video" -> NotificationContent.S3VideoContent::class.java
            "message_voice" -> NotificationContent.VoiceContent::class.java
            "message_gif" -> NotificationContent.GifContent::class.java
            "airship" -> NotificationContent.TextContent::class.java

            "balance_below_zero" -> NotificationContent.BalanceBelowZeroContent::class.java
            "balance_below_two" -> NotificationContent.BalanceBelowTwoContent::class.java
            "funds_added" -> NotificationContent.FundsAdded::class.java
            "hidden_message" -> NotificationContent.HiddenMessageContent::class.java

            "inmate_approved" -> NotificationContent.InmateApprovedContent::class.java
            "inmate_online" -> NotificationContent.InmateOnlineContent::class.java
            "request_funds" -> NotificationContent.RequestFundsContent::class.java

            "visit_confirm" -> NotificationContent.VisitConfirmContent::class.java
            "visit_cancel" -> NotificationContent.VisitCancelContent::class.java
            "message_status_change" -> NotificationContent.ActionContent::class.java
            else -> null
        }
        // The whole object, including its "type" member, is handed back to the context for the
        // chosen class. Without a class or a context the result is null.
        return contentClass?.let { context?.deserialize(json, it) }
    }
}
