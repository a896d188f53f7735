package presenter.factory

import app.response.ApiResponse
import app.user.User
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend's sign-in calls (smallest form: the calls that sign-in makes).
 */
interface SignUpApi {

    @FormUrlEncoded
    @POST("visitor/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("device_id") deviceId: String?,
        @Field("fcm_token") fcmToken: String?,
        @Field("firebase_registration_token") firebaseRegistrationToken: String?
    ): Single<ApiResponse<User>>
}
