/*
 * Signs each outgoing request by copying it into a builder, letting RequestAuthenticator add its
 * headers, and passing the rebuilt request down the chain.
 */
package api.session

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.cookie.CoreCookieHelper
import signing.RequestAuthenticator

class RequestAuthInterceptor(
    private val accessCookieHelper: CoreCookieHelper,
    private val requestAuthenticator: RequestAuthenticator,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val signedRequestBuilder = request.newBuilder()
            .apply {
                // Add authentication headers
                requestAuthenticator.addHeaders(this)
            }
        // The original request is left untouched, and only the rebuilt copy with the added headers
        // continues down the chain.
        return chain.proceed(request = signedRequestBuilder.build())
    }
}
