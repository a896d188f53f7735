/*
 * Reads the cause text from an API response and reports the matching ApiStatus as the request's
 * error kind.
 */
package app.api.status

import api.error.RequestInterceptor
import api.response.ApiResponse
import app.network.api.ApiErrorKind
import app.network.api.RequestSnapshot

class ApiResponseConverter : RequestInterceptor {
    override fun intercept(request: RequestSnapshot, response: ApiResponse): ApiErrorKind? {
        return response.causeText?.let { ApiStatus.fromApiName(it) }
    }
}
