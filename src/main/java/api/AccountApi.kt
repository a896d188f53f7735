/*
 * Declares Retrofit endpoints for the visitor account; Retrofit builds the implementation, and
 * each method maps to one backend path and its query or form fields. Return types mix RxJava 2 and
 * RxJava 3 Single and Completable with suspend functions, so each caller subscribes or suspends
 * according to the method it picks. The same path sometimes appears more than once with a
 * different parsed response.
 */
package api

import account.AccountPayload
import api.response.SlugDto
import app.dto.ApiResponse
import app.dto.ApiResponse2
import app.dto.CallStatusResponse
import app.response.CallWrapper
import app.dto.CheckInResponse
import app.dto.LanvozoCallDataResponse
import app.inmate5.Inmate
import app.messages.Message
import app.response.ReportResponse
import chat.MediaUrlGroup
import app.response.Response
import io.reactivex.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The visitor's account API as the newer screens call it: facilities, visits, inmates, messages,
 * media and calls, on the same backend paths as presenter.factory.Api.
 */
interface AccountApi {

    @GET("app/facility")
    fun getFacility(@Query("id") facilityId: String): Single<ApiResponse<Map<String, String>>>

    @get:GET("visitor/visits")
    val visits: Single<Response<AccountPayload>>

    /**
     * A suspend call: it returns the parsed body directly, and a failed request throws.
     */
    @GET("visitor/inmates")
    suspend fun fetchMivatia(@Query("visitor_id") visitorId: String): ApiResponse2<List<Inmate>>

    // Messages

    @GET("visitor/messages")
    fun getInmateMessages(
        @Query("inmate_channel_id") inmateId: String,
        @Query("page") page: Int?
    ): io.reactivex.Single<Response<List<Message>>>

    /**
     * This is an overload by arity. The one-argument form reads visitor/messages/new by inmate_id
     * and returns an RxJava 3 Single. The paged form above uses inmate_channel_id and RxJava 2.
     */
    @GET("visitor/messages/new")
    fun getInmateMessages(@Query("inmate_id") inmateId: String): Single<Response<List<Message>>>

    /**
     * Same path and query as the paged getInmateMessages, but page is required and the body parses
     * as ApiResponse2. Retrofit drops a null query, so only the other overload can ask without a
     * page.
     */
    @GET("visitor/messages")
    fun fetchMessages(@Query("inmate_channel_id") inmateId: String, @Query("page") page: Int): Single<ApiResponse2<List<Message>>>

    @GET("visitor/messages/deleted")
    fun getDeletedMessages(@Query("inmate_id") inmateId: String): Single<ApiResponse<List<String>>>

    /**
     * The ids[] field repeats once per element, so ids a and b are sent as ids[]=a&ids[]=b.
     */
    @FormUrlEncoded
    @POST("visitor/messages/read")
    fun markAsRead(@Field("ids[]") messagesIds: List<String>): Completable

    @FormUrlEncoded
    @POST("visitor/messages/delete")
    fun deleteMessages(@Field("ids[]") messagesIds: List<String>): Single<ApiResponse<List<Message>>>

    // Media

    @GET("visitor/media/images")
    fun getImages(@Query("inmate_id") inmateId: String): Single<ApiResponse<List<MediaUrlGroup>>>

    @GET("visitor/media/videos")
    fun getVideos(): Single<ApiResponse<List<MediaUrlGroup>>>

    // Calls

    @GET("visitor/call/status")
    fun getCallInfo(@Query("call_id") callId: String): Single<ApiResponse<CallWrapper>>

    /**
     * Named in full as the RxJava 3 Completable because the file imports RxJava 2's Completable.
     */
    @FormUrlEncoded
    @POST("visitor/call/end")
    fun endCall(@Field("call_id") callId: String): io.reactivex.rxjava3.core.Completable

    @FormUrlEncoded
    @POST("visitor/call/check-in")
    suspend fun checkIn(@Field("pub_id") pubId: String): ApiResponse<CheckInResponse>

    @FormUrlEncoded
    @POST("visitor/call/cancel")
    suspend fun reportFailure(@Field("pub_id") pubId: String, @Field("cause") cause: String): ApiResponse<Any>

    /**
     * getCallInfo, getCallStatus and getVideoCallStatus all read visitor/call/status by call_id.
     * They differ only in the type the body is parsed into and in Rx versus suspend.
     */
    @GET("visitor/call/status")
    fun getCallStatus(@Query("call_id") callId: String): Single<ApiResponse<CallStatusResponse>>

    @GET("visitor/call/status")
    suspend fun getVideoCallStatus(@Query("call_id") callId: String): ApiResponse<CallStatusResponse>

    @GET("visitor/call/lanvozo-data")
    fun getPublisher(@Query("pub_id") pubId: String): Single<ApiResponse<LanvozoCallDataResponse>>

    @GET("visitor/call/publisher-name")
    fun getPublisherName(@Query("pub_id") pubId: String): Single<ApiResponse<SlugDto<String>>>

    @FormUrlEncoded
    @POST("visitor/call/report-error")
    fun submitProblems(@Field("problems") problems: String, @Field("call_id") callId: String): Single<ApiResponse<ReportResponse>>

    @FormUrlEncoded
    @POST("visitor/call/start-lanvozo")
    fun getChannel(
        @Field("pub_id") pubId: String,
        @Field("channel_id") channelId: String,
        @Field("application_id") applicationId: String
    ): Single<ApiResponse<CallWrapper>>

    @FormUrlEncoded
    @POST("visitor/call/start-webrtc")
    fun getApplication(@Field("pub_id") pubId: String): Single<ApiResponse<CallWrapper>>
}
