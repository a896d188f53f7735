/*
 * Declares Retrofit suspend calls for the refund texts and limits, read as CMS values by slug, and
 * for the refund request itself. Every getter calls the same app/cms-by-slug endpoint with a fixed
 * slug in its query and returns a SlugDto<String>.
 */
package app.component

import api.response.SlugDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Refunds of the visitor's funds: the refund settings and texts (CMS values) and the request.
 */
interface RefundApi {

    @GET("app/cms-by-slug?slug=visitor.refund.fee")
    suspend fun getRefundFeeMessage(): SlugDto<String>

    /**
     * Amount limits arrive as strings like the texts, so parsing them into numbers falls to the
     * caller.
     */
    @GET("app/cms-by-slug?slug=visitor.refund.minimum.amount")
    suspend fun getMinimumRefundAmount(): SlugDto<String>

    @GET("app/cms-by-slug?slug=visitor.refund.maximum.auto.amount")
    suspend fun getMaximumAutoRefundAmount(): SlugDto<String>

    @GET("app/cms-by-slug?slug=visitor.refund.invalid.amount.message")
    suspend fun getInvalidRefundAmountMessage(): SlugDto<String>

    @GET("app/cms-by-slug?slug=visitor.refund.max.auto.reached.message")
    suspend fun getMaxAutoRefundReachedMessage(): SlugDto<String>

    @GET("app/cms-by-slug?slug=visitor.unclaimed.asset.transfer.info")
    suspend fun getUnclaimedAssetTransferInfo(): SlugDto<String>

    @GET("app/cms-by-slug?slug=visitor.refund.request.info")
    suspend fun getRefundRequestInfo(): SlugDto<String>

    @GET("app/cms-by-slug?slug=visitor.refund.request.response.message")
    suspend fun getRefundRequestResponseMessage(): SlugDto<String>

    /**
     * Sent as form fields; with no return value, a failed response shows up only as an exception
     * thrown from Retrofit.
     */
    @FormUrlEncoded
    @POST("visitor/refund/request")
    suspend fun requestRefund(@Field("inmate_id") inmate: String, @Field("amount") amount: String)
}
