package app.mlkit.features

import api.error.RequestInterceptor
import api.error.SessionError
import api.response.ApiResponse
import app.network.api.ApiErrorKind
import app.network.api.RequestSnapshot

class DefaultErrorConverter : RequestInterceptor {

    /**
     * Returns null when the response has no cause text; otherwise SessionError.fromApiName decides
     * the kind.
     */
    override fun intercept(request: RequestSnapshot, response: ApiResponse): ApiErrorKind? {

        return parseError(request, response)
    }

    private fun parseError(request: RequestSnapshot, response: ApiResponse): ApiErrorKind? {
        val cause = response.causeText
        return cause?.let { SessionError.fromApiName(it) }
    }
}
