/*
 * Signs up a visitor: it fetches a push token, combines it with the form fields into a JSON
 * sign-up request, and submits that through the repository. storePhotos and clearPhotos keep photo
 * URIs in the repository. registerUser reads them only when the chain reaches it, after the token
 * arrives. When both photos are stored, the image optimizer compresses them in parallel and the
 * optimized URIs are submitted. Otherwise the request goes out with whatever URIs are stored,
 * possibly null.
 */
package feature.registration

import android.net.Uri
import app.dto.ApiResponse
import app.ext.applySingleSchedulers
import app.image.ImageOptimizer
import app.push.bridge.TokenFetcher
import app.signup.SignUpRequest
import app.user.User
import com.google.gson.JsonObject
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class RegistrationInteractor(
    private val registrationRepository: RegistrationRepository,
    private val imageOptimizer: ImageOptimizer,
    private val pushToken: TokenFetcher
) {

    private fun zipPhotoUris(
        userPhotoUri: Uri?,
        idPhotoUri: Uri?
    ): Single<Pair<Uri, Uri>>? {
        // Returning null rather than an error Single lets the caller fall through to its plain
        // submission through the elvis operator.
        if (userPhotoUri == null || idPhotoUri == null) return null

        val userPhotoSingle = imageOptimizer.optimize(userPhotoUri)
        val idPhotoSingle = imageOptimizer.optimize(idPhotoUri)

        // zip subscribes to both optimizations and emits once both succeed, user photo first. If
        // either fails, the whole Single fails and nothing is submitted.
        return Single.zip(userPhotoSingle, idPhotoSingle, UriPairZipper())
    }

    /**
     * The suspending fetch runs in a coroutine when the Single is subscribed. A thrown exception
     * becomes the Single's error, so no request is built without a token.
     */
    private fun fetchPushToken(): Single<String> = rxSingle { pushToken.fetchToken() }

    /**
     * The password is also sent as its own confirmation.
     */
    private fun buildSignUpData(
        username: String,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        phone: String,
        city: String,
        street: String,
        state: String,
        zip: String,
        isNotificationSubscriptionEnabled: Boolean,
        token: String
    ) = SignUpRequest(
        email = email,
        password = password,
        passwordConfirmation = password,
        firstName = firstName,
        lastName = lastName,
        dob = birthDate,
        phone = phone,
        city = city,
        street1 = street,
        usStateId = state,
        zipcode = zip,
        username = username,
        voipToken = token,
        notificationSubscriptionEnabled = isNotificationSubscriptionEnabled
    ).toJsonObject()

    /**
     * Сабмитим регистрационные данные и картинки.
     * Если картинки успешно закомпрессились, то начинаем заливать сами данные.
     */
    private fun submitWithPhotos(
        signUpDataString: JsonObject,
        photos: Pair<Uri, Uri>
    ): Single<ApiResponse<User>> {
        // The pair order follows zipPhotoUris, which puts the user photo first and the ID photo
        // second.
        val userPhotoUri = photos.first
        val idPhotoUri = photos.second

        return registrationRepository.submitRegistration(
            signUpDataString,
            userPhotoUri,
            idPhotoUri
        )
    }

    private fun registerUser(
        signUpDataString: JsonObject
    ): Single<ApiResponse<User>> {
        // These are read here, inside the flatMap, so the stored values are the ones present when
        // the token arrives, not when register was called.
        val userPhotoUri: Uri? = registrationRepository.userPhotoUri()
        val idPhotoUri: Uri? = registrationRepository.idPhotoUri()

        // Example: with the user photo set and the ID photo null, the inner let yields null, so
        // the elvis branch sends both stored URIs unchanged, one of them null. With both set, the
        // optimized pair is submitted instead.
        val submitSingle: Single<ApiResponse<User>> = userPhotoUri
            ?.let {
                idPhotoUri
                    ?.let { zipPhotoUris(userPhotoUri, idPhotoUri) }
                    ?.flatMap { photos -> submitWithPhotos(signUpDataString, photos) }
            }
            ?: registrationRepository.submitRegistration(
                signUpDataString,
                userPhotoUri,
                idPhotoUri
            )

        return submitSingle
    }

    /**
     * Зарегать посетителя. Отрабатывает следующим образом:
     *
     * 1) Если принесли обе картинки, то начинаем их сжимать. После сжатия картинок начинаем
     * сабмитить все данные на сервер.
     *
     * 2) Иначе просто сразу отсылаем регистрационные данные.
     */

    fun register(
        username: String,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        phone: String,
        street: String,
        city: String,
        state: String,
        zip: String,
        isNotificationSubscriptionEnabled: Boolean
    ): Single<ApiResponse<User>> {

        val signUpDataString: Single<JsonObject> =
            fetchPushToken()
                .map { token ->
                    buildSignUpData(
                        username = username,
                        email = email,
                        password = password,
                        firstName = firstName,
                        lastName = lastName,
                        birthDate = birthDate,
                        phone = phone,
                        city = city,
                        street = street,
                        state = state,
                        zip = zip,
                        isNotificationSubscriptionEnabled = isNotificationSubscriptionEnabled,
                        token = token
                    )
                }

        // Nothing runs until the returned Single is subscribed. Schedulers wrap the whole chain, the
        // token fetch and compression included, so a failure also reaches the caller on the main thread.
        return signUpDataString.flatMap { signUpData -> registerUser(signUpData) }.applySingleSchedulers()
    }


    /**
     * Resetting both makes the next registration skip compression and submit with null photo URIs.
     */
    fun clearPhotos() {
        registrationRepository.setUserPhotoUri(null)
        registrationRepository.setIdPhotoUri(null)
    }

    /**
     * Both are set together, which registerUser needs in order to take the compression path.
     */
    fun storePhotos(userPhotoUri: Uri, idData: Uri) {
        registrationRepository.setUserPhotoUri(userPhotoUri)
        registrationRepository.setIdPhotoUri(idData)
    }
}
