package api.serialization

import app.network.api.ApiErrorKind
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.tallafen.common.tools.kotlin.exception.ValidationApiError

/**
 * Reads a failed response's cause as field validation errors (`{message, errors}`); any other
 * cause gives null.
 */
class ValidationApiErrorSerializer(private val gson: Gson) {
    fun deserialize(cause: JsonElement): ApiErrorKind? {
        if (!cause.isJsonObject || !cause.asJsonObject.has("errors")) return null
        return gson.fromJson(cause, ValidationApiError::class.java)
    }
}
