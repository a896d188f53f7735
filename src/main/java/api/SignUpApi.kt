/*
 * Declares Retrofit endpoints for login, sign-up, e-mail verification and account recovery.
 * Responses use two distinct ApiResponse types, app.response and app.dto, and both RxJava 2 and
 * RxJava 3 Single, so each caller must handle the exact type its method names.
 */
package api

import app.dto.ApiResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * Sign-in and sign-up: the e-mail check, its verification code and the new account; the recovery
 * of a forgotten password or username.
 */
interface SignUpApi {

    /**
     * login and loginRequest post to the same path. login sends a nullable device id and tokens,
     * which Retrofit omits when null. loginRequest requires the app version and both tokens and
     * parses into the other ApiResponse type.
     */
    @FormUrlEncoded
    @POST("visitor/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("device_id") deviceId: String?,
        @Field("firebase_registration_token") firebaseRegistrationToken: String?,
        @Field("fcm_token") fcmToken: String?
    ): Single<app.response.ApiResponse<app.user.User>>

    @FormUrlEncoded
    @POST("visitor/login")
    fun loginRequest(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("app_version") appVersion: String,
        @Field("firebase_registration_token") firebaseRegistrationToken: String,
        @Field("fcm_token") fcmToken: String
    ): Single<ApiResponse<app.user.User>>

    /** Creates the account from the sign-up fields and the visitor's photo and photo ID, when taken. */
    @Multipart
    @POST("visitor/signup")
    fun signUp(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part personImage: MultipartBody.Part?,
        @Part photoIdImage: MultipartBody.Part?
    ): Single<ApiResponse<app.user.User>>

    @FormUrlEncoded
    @POST("visitor/check-email")
    fun checkEmail(@Field("email") email: String): Single<ApiResponse<Any>>

    /**
     * Parses into app.response.ApiResponse, while checkEmail and resendEmailCode use
     * app.dto.ApiResponse; these are different types.
     */
    @FormUrlEncoded
    @POST("visitor/send-email-code")
    fun sendEmailCode(@Field("email") email: String): Single<app.response.ApiResponse<Any>>

    @FormUrlEncoded
    @POST("visitor/resend-email-code")
    fun resendEmailCode(@Field("email") email: String): Single<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("visitor/verify-email-code")
    fun verifyEmailCode(@Field("email") email: String, @Field("code") code: String): Single<app.response.ApiResponse<Any>>

    /**
     * The two recovery calls return the RxJava 3 Single, unlike the rest, which use the RxJava 2
     * Single imported above.
     */
    @FormUrlEncoded
    @POST("visitor/request-password-reset")
    fun requestPasswordReset(@Field("email") email: String): io.reactivex.rxjava3.core.Single<app.response.ApiResponse<Any>>

    @FormUrlEncoded
    @POST("visitor/resend-verification-email")
    fun resendVerificationEmail(@Field("email") email: String): io.reactivex.rxjava3.core.Single<app.response.ApiResponse<Any>>
}
