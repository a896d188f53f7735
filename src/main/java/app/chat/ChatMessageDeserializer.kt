package app.chat

import app.message.toChatMessage
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.tallafen.visitor.network.deserializer.MessageDeserializer
import java.lang.reflect.Type

/**
 * Reads a message of the backend (MessageDeserializer) as the stored chat message.
 */
class ChatMessageDeserializer : JsonDeserializer<Message> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Message =
        MessageDeserializer().deserialize(json, typeOfT, context).toChatMessage()
}
