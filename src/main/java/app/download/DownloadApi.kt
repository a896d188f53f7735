/*
 * Declares a streaming Retrofit GET that fetches a file from any absolute URL.
 */
package app.download

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @Streaming
    @GET
    suspend fun fetchFile(@Url url: String): Response<ResponseBody>
}
