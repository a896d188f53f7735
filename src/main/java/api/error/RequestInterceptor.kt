package api.error

import api.response.ApiResponse
import app.network.api.ApiErrorKind
import app.network.api.RequestSnapshot

/**
 * interceptor for handling API Errors for specific functionalities.
 *
 * */
interface RequestInterceptor {

    /**
     * intercept the error from [response] for [request]
     *
     */
    fun intercept(request: RequestSnapshot, response: ApiResponse): ApiErrorKind?

}
