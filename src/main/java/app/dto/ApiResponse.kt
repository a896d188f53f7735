package app.dto

import app.error.MessageException
import com.google.gson.annotations.SerializedName

/**
 * A common wrapper for the API responses.
 * @param <T> the object type for `body`.
 */
data class ApiResponse<T>(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("cause") val errorCause: ErrorCause?,
    @SerializedName("body") val body: T?
) {
    /**
     * Throws even when ok is true but body is null; the message may be null.
     */
    fun getOrThrow(): T {
        if (ok && body != null) return body
        throw MessageException(errorCause?.message)
    }
}
