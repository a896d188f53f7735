/*
 * Wraps each OkHttp call so stored cookies for the configured API URL go out with the request, and
 * cookies from the response are saved through the helper.
 */
package app.cookie

import okhttp3.Interceptor
import okhttp3.Response

// Attaches stored cookies to requests and saves the cookies of responses.
class CookieInterceptor(
    private val cookieHelper: CoreCookieHelper
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val requestBuilder = request.newBuilder()

        cookieHelper.addCookies(requestBuilder)

        val response = chain.proceed(requestBuilder.build())

        // Runs on the response from proceed, whose request is the one actually sent, with the
        // Cookie header.
        cookieHelper.saveCookies(response)

        // Puts the request without the added Cookie header back on the response that callers
        // receive.
        return response.newBuilder().request(request).build()
    }
}
