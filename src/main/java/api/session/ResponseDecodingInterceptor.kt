package api.session

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import api.response.ApiDecodedResponse
import app.network.api.NetworkException

class ResponseDecodingInterceptor(
    private val responseDecoder: ResponseDecoder,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response: Response = chain.proceed(request)
        val body = response.body

        // 4xx and 5xx already won't come here
        if (!response.isSuccessful) {
            // Any code outside 200..299, including redirects, is thrown as NetworkException.
            response.close()
            throw NetworkException("Server error: ${response.code}")
        }

        if (body == null || body.contentLength() == 0L) {
            return response
        }

        // When decoding gives nothing (non-JSON, blank or unparseable body), the original response
        // passes through untouched.
        val decodedResponse: ApiDecodedResponse = responseDecoder.decodeResponse(request, body) ?: return response
        // An error reported by the API is thrown as ApiProblem, which the retry flow of
        // SessionUpdateInterceptor catches.
        decodedResponse.problem?.let { throw it }

        // The body becomes the serialized inner body with the original content type. With no inner
        // body, the response body is empty.
        val newBody: ResponseBody? = decodedResponse.responseContent?.toResponseBody(body.contentType())
            ?: "".toResponseBody(body.contentType())
        return response.newBuilder()
            .body(newBody)
            .build()
    }
}
