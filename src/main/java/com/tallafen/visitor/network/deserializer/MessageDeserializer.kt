/*
 * Builds a Message from a server JSON object one key at a time, mapping keys such as pubid and
 * inmate_id onto Message's parameters. The created, sender, type, status and hide_info values go
 * through the context, so whatever adapters the surrounding Gson has for those types apply.
 * Strings are read directly, and the three media URLs are optional.
 */
package com.tallafen.visitor.network.deserializer

import app.message.HideInfo
import app.message.Message
import app.visitor.model.MediaType
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.threeten.bp.LocalDateTime

class MessageDeserializer : JsonDeserializer<Message> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Message {
        val obj = json.asJsonObject
        // Required keys are not checked: a missing key makes get return null, the asString call
        // then fails, and the whole message fails with it.
        val id = obj.get("id").asString
        val publicId = obj.get("pubid").asString
        val created = context.deserialize<LocalDateTime>(obj.get("created"), LocalDateTime::class.java)
        val inmateId = obj.get("inmate_id").asString
        val visitorId = obj.get("visitor_id").asString
        // A JSON null body is a JsonNull, whose asString throws UnsupportedOperationException, so
        // that case becomes an empty string.
        val body = try { obj.get("body").asString } catch (e: UnsupportedOperationException) { "" }
        val sender = context.deserialize<SenderRole>(obj.get("sender"), SenderRole::class.java)
        val msgType = context.deserialize<MediaType>(obj.get("type"), MediaType::class.java)
        val status = context.deserialize<MessageStatus>(obj.get("status"), MessageStatus::class.java)
        // Kept as a string; a numeric JSON value is also accepted because asString converts it.
        val viewCount = obj.get("view_count").asString
        val senderName = obj.get("sender_name").asString
        val streamName = obj.get("stream_name").asString
        // An absent key and an explicit JSON null both give a null URL.
        val streamUrl = if (obj.has("stream_url")) obj.get("stream_url").takeIf { !it.isJsonNull }?.asString else null
        val imageUrl = if (obj.has("image_url")) obj.get("image_url").takeIf { !it.isJsonNull }?.asString else null
        val videoUrl = if (obj.has("video_url")) obj.get("video_url").takeIf { !it.isJsonNull }?.asString else null
        val hideInfo = context.deserialize<HideInfo>(obj.get("hide_info"), HideInfo::class.java)

        return Message(
            id = id,
            pubId = publicId,
            dateTime = created,
            inmateId = inmateId,
            visitorId = visitorId,
            body = body,
            senderRole = sender,
            type = msgType,
            status = status,
            viewCount = viewCount,
            senderName = senderName,
            streamName = streamName,
            streamUrl = streamUrl,
            imageUrl = imageUrl,
            videoUrl = videoUrl,
            hideInfo = hideInfo
        )
    }
}
