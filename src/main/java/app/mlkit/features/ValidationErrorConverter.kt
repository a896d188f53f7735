/*
 * Converts a response's cause element into an ApiErrorKind through the injected
 * ValidationApiErrorSerializer, acting as a RequestInterceptor. intercept is a thin wrapper over
 * parseError, and the request snapshot is passed along but never read.
 */
package app.mlkit.features

import api.error.RequestInterceptor
import api.response.ApiResponse
import api.serialization.ValidationApiErrorSerializer
import app.network.api.ApiErrorKind
import app.network.api.RequestSnapshot
import com.google.gson.JsonParseException

class ValidationErrorConverter(
    private val validationApiErrorSerializer: ValidationApiErrorSerializer
) : RequestInterceptor {

    override fun intercept(request: RequestSnapshot, response: ApiResponse): ApiErrorKind? {
        return parseError(request, response)
    }

    private fun parseError(request: RequestSnapshot, response: ApiResponse): ApiErrorKind? {
        // Yields null when the cause element is absent or the serializer throws
        // JsonParseException; any other exception propagates.
        return try {
            // The serializer receives the raw cause element, so its parsing rules alone decide
            // which kind comes back.
            response.causeIfPresent?.let { causeElement ->
                validationApiErrorSerializer.deserialize(causeElement)
            }
        } catch (ex: JsonParseException) {
            null
        }
    }

}
