package api.session

import okhttp3.Request
import okhttp3.ResponseBody
import serialization.ResponseSerializer
import android.util.Log
import api.error.RequestInterceptor
import api.error.SessionError
import api.response.ApiDecodedResponse
import api.response.ApiResponse
import app.network.api.ApiErrorKind
import app.network.api.ApiProblem
import app.network.api.RequestSnapshot
import com.google.gson.JsonParseException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Decodes [ResponseBody] into [ApiResponse] and can generating an [ApiProblem] for unexpected errors on the backend design level.
 * */
class ResponseDecoder(
    private val converters: Set<RequestInterceptor>,
    private val responseSerializer: ResponseSerializer
) {

    /**
     * Ask the converters for ApiErrorKind if there is any error.
     *
     * @param request The OkHttp request.
     * @param apiResponse The parsed API response.
     * @return The ApiErrorKind if found, null otherwise.
     */
    private fun resolveError(request: Request, apiResponse: ApiResponse): ApiErrorKind? {
        val requestSnapshot = RequestSnapshot(
            url = request.url.toUri(),
            headers = request.headers.toList(),
            body = request.body.toString()
        )

        // The first converter that returns non-null wins, and the order of the set decides between
        // several matches.
        return converters.firstNotNullOfOrNull { it.intercept(requestSnapshot, apiResponse) }
    }

    /**
     * Decodes [response] into [ApiDecodedResponse]. The ApiDecodedResponse can contain an [ApiProblem]
     * describing the error returned by the api.
     * */
    fun decodeResponse(request: Request, responseBody: ResponseBody): ApiDecodedResponse? {
        // contentLength() is -1 when the length is unknown, so only a body declared empty stops
        // here. Unknown lengths are still read.
        if (responseBody.contentLength() == 0L) {
            return null
        }
        val source = responseBody.source()
        // Buffers the whole body so that the clone below can read it. The clone leaves the
        // original buffer unread, so the caller can still return or read this body.
        source.request(Long.MAX_VALUE) // load everything from stream
        val buffer = source.buffer()
        val contentType = responseBody.contentType()
        // Falls back to UTF-8 when there is no content type or it declares no charset.
        val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        // A missing content type also fails this check, so such bodies are never decoded.
        if (contentType?.subtype != "json") {
            Log.e(LOG_TAG, "Api response can't be decoded. Current content type: $contentType")
            return null
        }
        // A whitespace-only body is treated the same as an empty one.
        val rawResponse: String? = buffer.clone().readString(charset).takeIf { it.isNotBlank() }
        if (rawResponse == null) { //nothing to process here
            return null
        }

        // Only JsonParseException is turned into null. Any other exception from parse propagates
        // to the caller.
        val apiResponse = try {
            responseSerializer.parse(rawResponse)
        } catch (_: JsonParseException) {
            Log.e(LOG_TAG, "Can't parse response to api response dto.")
            return null
        }

        if (!apiResponse.ok) {
            val snapshot = RequestSnapshot(request.url.toUri(), request.headers.toList(), request.body.toString())
            // Every problem always carries a kind, and Unknown is used when no converter
            // recognises the error.
            val kind = resolveError(request, apiResponse) ?: SessionError.Unknown

            val problem = ApiProblem(
                request = snapshot,
                description = apiResponse.cause?.toString(),
                responseHelp = rawResponse,
                errorKind = kind
            )
            return ApiDecodedResponse(response = apiResponse, responseContent = null, problem = problem)
        }

        // A successful response with no body yields null content.
        val responseContent = apiResponse.body?.let { responseSerializer.serialize(it) }
        return ApiDecodedResponse(response = apiResponse, responseContent = responseContent, problem = null)
    }

    companion object {
        private const val LOG_TAG = "ApiErrorChecker"
    }
}
