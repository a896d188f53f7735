package serialization

import api.response.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Reads the backend's `{ok, body, cause}` envelope and writes its body back as JSON text.
 */
class ResponseSerializer(private val gson: Gson) {
    fun parse(raw: String): ApiResponse = gson.fromJson(raw, ApiResponse::class.java)
        ?: throw com.google.gson.JsonParseException("Empty response")

    fun serialize(body: JsonElement): String = gson.toJson(body)
}
