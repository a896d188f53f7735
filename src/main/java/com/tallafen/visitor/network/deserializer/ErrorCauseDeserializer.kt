/*
 * Turns a server error payload into an ErrorCause. A bare JSON string becomes the message. An
 * object is read by a plain Gson and, if it holds an "errors" object, gains extras taken from its
 * "visitor" member.
 */
package com.tallafen.visitor.network.deserializer

import app.dto.ErrorCause
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class ErrorCauseDeserializer : JsonDeserializer<ErrorCause> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ErrorCause {
        // A bare string is taken as the whole error message.
        if (json is JsonPrimitive && json.isString) {
            return ErrorCause(json.asString)
        }
        // A new Gson has none of this class's adapters registered, so the object is read field by
        // field and does not call deserialize again.
        val cause = Gson().fromJson(json, ErrorCause::class.java)
        // Without an "errors" member, the cause is returned just as Gson built it.
        val errors = json?.asJsonObject?.get("errors")?.asJsonObject ?: return cause
        cause.extras = parseVisitorErrors(errors = errors)
        return cause
    }

    // Keeps the first message of each field under "visitor".
    private fun parseVisitorErrors(errors: JsonObject): Map<String, String> {
        val parsed = mutableMapOf<String, String>()
        if (!errors.has("visitor")) return parsed
        val visitor = errors.get("visitor").asJsonObject
        visitor.keySet().forEachIndexed { _, key ->
            val list = visitor.getAsJsonArray(key)
            // Example: {"email":["taken","invalid"],"phone":[]} gives {email=taken}, and the empty
            // array adds no entry.
            if (list.size() > 0) parsed[key] = list.get(0).asString
        }
        return parsed
    }
}
