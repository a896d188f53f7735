package api

import app.dto.ApiResponse
import io.reactivex.rxjava3.core.Maybe
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Moves funds between the accounts of two inmates that the visitor is connected to.
 */
interface FundsApi {

    @Multipart
    @POST("visitor/funds/transfer")
    fun transfer(
        @Part inmateId: MultipartBody.Part,
        @Part targetInmateId: MultipartBody.Part,
        @Part amount: MultipartBody.Part
    ): Maybe<ApiResponse<Any>>
}
