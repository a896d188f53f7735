package api.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("body") val body: JsonElement?,
    @SerializedName("cause") val cause: JsonElement?
) {
    val causeIfPresent: JsonElement?
        get() = when {
        // A JSON null cause is treated as absent, same as null.
        cause == null || cause.isJsonNull -> null
        else -> cause
    }

    val causeText: String?
        get() = cause
        ?.takeIf { it.isJsonPrimitive }
        ?.asString
}
