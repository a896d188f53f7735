package network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ConnectionCloseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain
            .request()
            .newBuilder()
            .addHeader(CONNECTION, CLOSE)
            .build()
        // The rebuilt request carrying CONNECTION and CLOSE is the one forwarded, not the one from
        // chain.request().
        return chain.proceed(request)
    }

    companion object {
        private const val CONNECTION = "Connection"
        private const val CLOSE = "close"
    }
}
