/*
 * Turns error JSON into ErrorCause. A bare JSON string becomes the message of a new ErrorCause.
 * Any other JSON is mapped to ErrorCause by plain Gson. When it has an "errors" object, details is
 * then set from the map that parseErrors builds out of errors.visitor.
 */
package network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.chat.ErrorCause
import java.lang.reflect.Type

class ErrorResponseDeserializer : JsonDeserializer<ErrorCause> {

    private fun parseErrors(errors: JsonObject): MutableMap<String, String> {
        val list: MutableMap<String, String> = mutableMapOf()
        // Without "visitor" the map stays empty, so details becomes an empty map.
        if (errors.has("visitor")) {
            val visitor = errors.get("visitor").asJsonObject
            visitor.keySet().forEach { key ->
                val keyObject = visitor.getAsJsonArray(key)
                // Empty arrays are skipped. For example, {"email":["Invalid","Taken"],"phone":[]}
                // yields {email=Invalid}.
                if (keyObject.size() > 0) {
                    // Only the first message per field is kept, as its plain text.
                    val errorMessage = keyObject.get(0).asString
                    list[key] = errorMessage
                }
            }
        }
        return list
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ErrorCause {
        return if (json !is JsonPrimitive || !json.isString) {
            // Plain Gson has no deserializer registered, so this call does not come back into this
            // deserializer.
            val errorResponse = Gson().fromJson(json, ErrorCause::class.java)
            // Without an "errors" object, details keeps whatever the Gson parse gave it.
            val errors = json?.asJsonObject?.get("errors")?.asJsonObject ?: return errorResponse
            val err = parseErrors(errors)
            errorResponse.details = err
            errorResponse
        } else {
            ErrorCause(json.asString)
        }
    }
}
