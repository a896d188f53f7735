/*
 * Declares Retrofit endpoints for stored Stripe cards, handling fees, PayNearMe scripts, and the
 * in-call payment and its state. Methods mix suspend calls with RxJava 2 and RxJava 3 Single. Most
 * send form fields or queries, while processStripePayment, payInCall and updateCaldaDor send a DTO
 * as the request body, so their field names come from how those DTOs serialize.
 */
package api

import app.caldador.CaldaDorResponse
import app.caldador.CaldaDorStateDto
import app.caldador.MakeCaldaDorResponse
import app.caldador.PayInCallResponse
import app.dto.AddCardResponse
import app.dto.ApiResponse
import app.payment.CardInfo
import app.payment.HandlingResponse
import app.payment.PaymentProcessedResponse
import app.payment.StripePayInCallDto
import app.payment.StripeProcessDto
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's Stripe card payments, PayNearMe tokens, handling fees and the in-call recharge
 * ("calda dor"), as the newer payment screens call them.
 */
interface CardApi {

    @GET("visitor/stripe/cards")
    suspend fun getStripeCards(): ApiResponse<List<CardInfo>>

    /**
     * is_default is sent as an Int rather than a Boolean. The reply parses as AddCardResponse, not
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("visitor/stripe/cards/add")
    fun addCard(@Field("stripe_param") token: String, @Field("is_default") isDefault: Int): io.reactivex.Single<AddCardResponse<Any>>

    /**
     * All three queries are nullable; Retrofit leaves a null one out of the URL, so a caller can
     * ask by inmate or by occupant alone.
     */
    @GET("visitor/handling-fee")
    suspend fun getHandling(
        @Query("inmate_id") inmateId: String?,
        @Query("occupant_id") occupantId: String?,
        @Query("scope") paymentGateway: String?
    ): ApiResponse<HandlingResponse>

    /**
     * payment_type defaults to null and is then omitted. gateway has no default, so callers must
     * pass it, even as null.
     */
    @GET("paynearme/script")
    suspend fun requestToken(
        @Query("scope") scope: String,
        @Query("amount") amount: String,
        @Query("stripe_param") stripeParam: String?,
        @Query("inmate_id") inmateId: String,
        @Query("payment_type") paymentType: String? = null,
        @Query("gateway") gateway: String?
    ): ApiResponse<String>

    @POST("visitor/stripe/process")
    suspend fun processStripePayment(@Body payment: StripeProcessDto): ApiResponse<PaymentProcessedResponse>

    @FormUrlEncoded
    @POST("visitor/payment/submit")
    fun startPayment(
        @Field("scope") scope: String,
        @Field("amount") amount: String,
        @Field("email") email: String,
        @Field("inmate_id") inmateId: String,
        @Field("occupant_id") occupantId: String
    ): io.reactivex.Single<ApiResponse<com.tallafen.visitor.network.response.payment.PaynearmeResponse>>

    @POST("visitor/stripe/pay-in-call")
    fun payInCall(@Body payment: StripePayInCallDto): io.reactivex.rxjava3.core.Single<ApiResponse<PayInCallResponse>>

    @GET("visitor/calda-dor")
    fun getCaldaDor(@Query("inmate_id") inmateId: String): io.reactivex.rxjava3.core.Single<ApiResponse<CaldaDorResponse>>

    @POST("visitor/calda-dor")
    fun updateCaldaDor(@Body state: CaldaDorStateDto): io.reactivex.rxjava3.core.Single<ApiResponse<CaldaDorResponse>>

    @FormUrlEncoded
    @POST("visitor/calda-dor/make")
    fun makeCaldaDor(@Field("call_id") callId: String): io.reactivex.rxjava3.core.Single<ApiResponse<MakeCaldaDorResponse>>
}
