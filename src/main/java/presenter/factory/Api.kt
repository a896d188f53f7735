/*
 * Declares the backend endpoints as Retrofit methods, which a Retrofit instance turns into HTTP
 * calls. Most return io.reactivex Single or Completable. Facility inmates, inmate registration and
 * token registration use the rxjava3 Single, and a few are suspend functions. Answers are wrapped
 * in ApiResponse or Response, chosen per endpoint.
 */
package presenter.factory

import app.chat.ChatState
import app.chat.Inmate
import app.chat.Message
import app.chat.UserInfo
import app.dto.SupportInfo
import app.facility.model.FacilityResponse
import app.response.ApiResponse
import app.response.CallStatusResponse
import app.response.CallWrapper
import app.response.CheckInResponse
import app.response.LanvozoCallDataResponse
import app.response.ReportResponse
import app.response.Response
import app.response.TermsData
import app.response.TwilioTokenResponse
import chat.MediaUrlGroup
import io.reactivex.Completable
import io.reactivex.Single
import model.photo.MivatiaResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * The visitor backend's main REST API. Every answer comes in the `{ok, body, cause}` envelope,
 * which this client keeps (its OkHttpClient runs the legacy session flow, with no body decoding).
 */
interface Api {

    @GET("app/check-version")
    fun checkVersion(@Query("version") version: String): Single<ApiResponse<Any>>

    @get:GET("app/support-info")
    val supportInfo: Single<ApiResponse<SupportInfo>>

    @GET("app/tutorials")
    fun getTutorials(): Single<ApiResponse<List<String>>>

    @GET("app/visitor/terms/v1")
    fun getTerms(): Single<ApiResponse<TermsData>>

    @GET("app/facilities")
    fun getFacilities(): Single<ApiResponse<List<FacilityResponse>>>

    @GET("app/facility")
    fun getFacility(@Query("id") facilityId: String): Single<ApiResponse<FacilityResponse>>

    /**
     * This returns the rxjava3 Single, unlike most calls here.
     */
    @GET("app/facility/inmates")
    fun getMivatiaByFacility(
        @Query("facility_id") facilityId: String
    ): io.reactivex.rxjava3.core.Single<ApiResponse<List<app.inmate.Inmate>>>

    /**
     * Each map entry is sent as one form field under its key.
     */
    @FormUrlEncoded
    @POST("visitor/inmate/add")
    fun registerInmate(@FieldMap fields: Map<String, String>): io.reactivex.rxjava3.core.Single<ApiResponse<app.inmate.Inmate>>

    @GET("visitor/heartbeat")
    fun heartbeat(): Single<Response<ChatState>>

    /**
     * NotificationInteractor.saveToken flatMaps the user id into this call; the rxjava3 Single
     * lets it join that chain.
     */
    @FormUrlEncoded
    @POST("visitor/register-token")
    fun registerToken(
        @Field("user_id") userId: String,
        @Field("token") token: String
    ): io.reactivex.rxjava3.core.Single<Response<UserInfo>>

    @FormUrlEncoded
    @POST("visitor/save-token")
    fun saveToken(@Field("user_id") userId: String, @Field("token") token: String): Single<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("visitor/update-registration")
    fun updateRegistration(
        @Field("old_password") oldPassword: String?,
        @Field("new_password") newPassword: String?,
        @Field("dob") birthDate: String?,
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @Field("street") street: String?,
        @Field("city") city: String?,
        @Field("state_id") stateId: String?,
        @Field("zip") zip: String?,
        @Field("notification_subscription_enabled") notificationSubscription: Boolean?
    ): Single<ApiResponse<app.user.User>>

    /**
     * Each image goes as its own part with its own headers, and username goes as a part of that
     * name.
     */
    @Multipart
    @POST("visitor/update-photos")
    fun updatePhotos(
        @Part personImage: MultipartBody.Part,
        @Part photoIdImage: MultipartBody.Part,
        @Part("username") username: RequestBody
    ): Single<ApiResponse<app.user.User>>

    @POST("visitor/delete-account")
    fun deleteAccount(): Single<ApiResponse<app.model.DeleteAccountResponse>>

    @FormUrlEncoded
    @POST("visitor/report-problem")
    fun sendReport(@Field("problems") problems: String, @Field("call_id") callId: String): Single<ApiResponse<ReportResponse>>

    // Inmates, visits and media

    @GET("visitor/inmates")
    suspend fun fetchMivatia(@Query("visitor_id") visitorId: String): Response<List<Inmate>>

    /**
     * This and getRegistration request the same path; this one suspends and returns the Response
     * wrapper.
     */
    @GET("visitor/visits")
    suspend fun fetchVisits(): Response<MivatiaResponse>

    @GET("visitor/visits")
    fun getRegistration(): Single<ApiResponse<MivatiaResponse>>

    @FormUrlEncoded
    @POST("visitor/visit/cancel")
    fun cancelVisit(@Field("visit_id") visitId: String): Single<ApiResponse<Any>>

    /** The inmate's visit slots of one month (yyyy-MM), one [app.dto.DaySlot] a day. */
    @GET("visitor/inmate/slots")
    fun getSlots(@Query("inmate_id") inmateId: String, @Query("month") month: String): Single<ApiResponse<List<app.dto.DaySlot>>>

    /**
     * A list query repeats the parameter, so ["a", "b"] becomes ids=a&ids=b.
     */
    @GET("visitor/media/images")
    fun getImages(@Query("ids") ids: List<String>): Single<ApiResponse<List<MediaUrlGroup>>>

    @GET("visitor/media/videos")
    fun getVideos(): Single<ApiResponse<List<MediaUrlGroup>>>

    // Messages

    @GET("visitor/messages")
    fun getMessages(
        @Query("inmate_channel_id") inmateChannelId: String,
        @Query("page") page: Int?
    ): Single<Response<List<Message>>>

    @GET("visitor/messages/new")
    fun getInmateMessages(@Query("inmate_id") inmateId: String): Single<Response<List<Message>>>

    /**
     * The list repeats the field, so ["1", "2"] is sent as ids[]=1&ids[]=2. The Completable only
     * signals success or failure, with no body.
     */
    @FormUrlEncoded
    @POST("visitor/messages/send")
    fun sendMessages(@Field("ids[]") messagesIds: List<String>): Completable

    @FormUrlEncoded
    @POST("visitor/messages/read")
    fun readMessages(@Field("ids[]") messagesIds: List<String>): Completable

    @Multipart
    @POST("visitor/messages/create")
    fun createMessage(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?
    ): Single<Response<Message>>

    @FormUrlEncoded
    @POST("visitor/messages/delete")
    fun deleteMessages(@Field("ids[]") messagesIds: List<String>): Single<Response<List<String>>>

    // Calls

    @FormUrlEncoded
    @POST("visitor/call/accept")
    fun acceptCall(@Field("call_id") callId: String): Single<ApiResponse<CallWrapper>>

    @FormUrlEncoded
    @POST("visitor/call/end")
    fun endCall(@Field("call_id") callId: String): Completable

    /**
     * As a suspend function it returns the decoded body directly, and a non-2xx HTTP status
     * surfaces as an exception.
     */
    @FormUrlEncoded
    @POST("visitor/call/check-in")
    suspend fun checkIn(@Field("pub_id") pubId: String): ApiResponse<CheckInResponse>

    @FormUrlEncoded
    @POST("visitor/call/cancel")
    suspend fun cancelCall(@Field("pub_id") pubId: String, @Field("cause") cause: String): ApiResponse<Any>

    @GET("visitor/call/status")
    fun getCallStatus(@Query("call_id") callId: String): Single<ApiResponse<CallStatusResponse>>

    /**
     * This is the suspend form of getCallStatus, on the same path.
     */
    @GET("visitor/call/status")
    suspend fun getVideoCallStatus(@Query("call_id") callId: String): ApiResponse<CallStatusResponse>

    @GET("visitor/call/twilio-token")
    fun getTwilioToken(@Query("pub_id") pubId: String): Single<ApiResponse<TwilioTokenResponse>>

    @GET("visitor/call/lanvozo-data")
    fun getLanvozoCallData(@Query("pub_id") pubId: String): Single<ApiResponse<LanvozoCallDataResponse>>

    @FormUrlEncoded
    @POST("visitor/call/start-lanvozo")
    fun startLanvozoCall(
        @Field("pub_id") pubId: String,
        @Field("channel_id") channelId: String,
        @Field("application_id") applicationId: String
    ): Single<ApiResponse<CallWrapper>>

    @FormUrlEncoded
    @POST("visitor/call/start-webrtc")
    fun startWebrtcCall(@Field("pub_id") pubId: String): Single<ApiResponse<CallWrapper>>

    /**
     * This sends the same fields as sendReport, to the call error path.
     */
    @FormUrlEncoded
    @POST("visitor/call/report-error")
    fun reportError(@Field("problems") problems: String, @Field("call_id") callId: String): Single<ApiResponse<ReportResponse>>
}
