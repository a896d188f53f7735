/*
 * Retrofit service for the backend's payment endpoints, with Braintree and Stripe calls mostly in
 * matching pairs. Suspend methods return the decoded ApiResponse directly and throw when the call
 * fails. The other methods return RxJava 2 Single or Maybe values, which emit the response or an
 * error. Form-encoded methods send their values as form fields, and the rest send a JSON body or
 * query parameters.
 */
package presenter.factory

import app.caldador.CaldaDorResponse
import app.caldador.CaldaDorStateDto
import app.caldador.MakeCaldaDorResponse
import app.caldador.PayInCallResponse
import app.chat.Card
import app.payment.dto.BraintreePayInCallDto
import app.payment.dto.BraintreeProcessDto
import app.payment.dto.GetBrainTreeTokenDto
import app.payment.dto.HandlingResponse
import app.payment.dto.StripePayInCallDto
import app.payment.dto.StripeProcessDto
import app.payment.model.BraintreeToken
import app.payment.PaymentProcessedResponse
import app.recharge.RechargeResult
import app.response.ApiResponse
import com.google.gson.JsonObject
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's card payments (Braintree and Stripe gateways), PayNearMe scripts, handling fees
 * and the in-call recharge ("calda dor").
 */
interface PaymentApi {

    /**
     * Takes a free-form JsonObject body; getBraintreeToken below calls the same endpoint with a
     * typed DTO and an RxJava result.
     */
    @POST("visitor/braintree/token")
    suspend fun fetchBraintreeToken(@Body params: JsonObject): ApiResponse<BraintreeToken>

    @POST("visitor/braintree/token")
    fun getBraintreeToken(@Body params: GetBrainTreeTokenDto): Single<ApiResponse<BraintreeToken>>

    @GET("visitor/braintree/cards")
    suspend fun fetchBraintreeCards(): ApiResponse<List<Card>>

    /**
     * fetchStripeCards and getStripeCards call the same endpoint and decode the same type.
     */
    @GET("visitor/stripe/cards")
    suspend fun fetchStripeCards(): ApiResponse<List<Card>>

    @GET("visitor/stripe/cards")
    suspend fun getStripeCards(): ApiResponse<List<Card>>

    /**
     * All three query values are non-null, so each is always sent.
     */
    @GET("visitor/handling-fee")
    suspend fun fetchHandlingFee(
        @Query("scope") scope: String,
        @Query("inmate_id") inmateId: String,
        @Query("occupant_id") occupantId: String
    ): ApiResponse<HandlingResponse>

    @GET("paynearme/script")
    suspend fun fetchScript(
        @Query("inmate_id") inmateId: String,
        @Query("amount") amount: String,
        @Query("occupant_id") occupantId: String,
        @Query("scope") scope: String,
        @Query("payment_type") paymentType: String? = null
    ): ApiResponse<String?>

    @POST("visitor/braintree/process")
    suspend fun processBraintree(@Body payment: BraintreeProcessDto): ApiResponse<PaymentProcessedResponse>

    @POST("visitor/stripe/process")
    suspend fun processStripe(@Body payment: StripeProcessDto): ApiResponse<PaymentProcessedResponse>

    @FormUrlEncoded
    @POST("visitor/payment/submit")
    fun submitPayment(
        @Field("scope") scope: String,
        @Field("amount") amount: String,
        @Field("email") email: String,
        @Field("inmate_id") inmateId: String,
        @Field("occupant_id") occupantId: String
    ): Maybe<ApiResponse<com.tallafen.visitor.network.response.payment.PaynearmeResponse>>

    /**
     * is_default goes out as "true" or "false"; the Stripe variant below sends an Int instead,
     * such as 1 or 0.
     */
    @FormUrlEncoded
    @POST("visitor/braintree/cards/add")
    fun saveCard(@Field("payment_method_nonce") token: String, @Field("is_default") isDefault: Boolean): Maybe<ApiResponse<RechargeResult>>

    @FormUrlEncoded
    @POST("visitor/stripe/cards/add")
    fun saveStripeCard(@Field("stripe_param") token: String, @Field("is_default") isDefault: Int): Maybe<ApiResponse<RechargeResult>>

    /**
     * Sets one card active or inactive; the answer maps names to Booleans.
     */
    @FormUrlEncoded
    @POST("visitor/braintree/cards/status")
    fun updateCardStatus(@Field("card_id") cardId: String, @Field("active") active: Boolean): Maybe<ApiResponse<Map<String, Boolean>>>

    @FormUrlEncoded
    @POST("visitor/stripe/cards/status")
    fun updateStripeCardStatus(@Field("card_id") cardId: String, @Field("active") active: Boolean): Maybe<ApiResponse<Map<String, Boolean>>>

    @FormUrlEncoded
    @POST("visitor/braintree/cards/delete")
    fun deleteCard(@Field("card_id") cardId: String): Single<ApiResponse<Map<String, Boolean>>>

    @FormUrlEncoded
    @POST("visitor/stripe/cards/delete")
    fun deleteStripeCard(@Field("card_id") cardId: String): Single<ApiResponse<Map<String, Boolean>>>

    /**
     * GET reads the state for one inmate; updateCaldaDor posts to the same path with the new state
     * as a JSON body.
     */
    @GET("visitor/calda-dor")
    fun getCaldaDor(@Query("inmate_id") inmateId: String): Single<ApiResponse<CaldaDorResponse>>

    @POST("visitor/calda-dor")
    fun updateCaldaDor(@Body state: CaldaDorStateDto): Single<ApiResponse<CaldaDorResponse>>

    /**
     * Takes the call's id as a form field.
     */
    @FormUrlEncoded
    @POST("visitor/calda-dor/make")
    fun makeCaldaDor(@Field("call_id") callId: String): Single<ApiResponse<MakeCaldaDorResponse>>

    /**
     * The Braintree and Stripe pay-in-call methods each take their gateway's DTO as a JSON body
     * and decode the same PayInCallResponse.
     */
    @POST("visitor/braintree/pay-in-call")
    fun braintreePayIn(@Body payment: BraintreePayInCallDto): Single<ApiResponse<PayInCallResponse>>

    @POST("visitor/stripe/pay-in-call")
    fun stripePayInCall(@Body payment: StripePayInCallDto): Single<ApiResponse<PayInCallResponse>>
}
