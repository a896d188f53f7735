/*
 * Builds a registration request from form fields and the current auth user, attaches the stored
 * photos, and returns the repository's registration call with applyAsync applied. Photos are kept
 * in the repository between steps through savePhotos and clearPhotos, and registerUser reads them
 * back. When both photos exist, they are optimized in parallel first and the optimized URIs are
 * sent. Otherwise the stored URIs, possibly null, pass through unchanged.
 */
package app.registration

import android.net.Uri
import app.auth.AuthHolder
import app.auth.User
import app.data.RegistrationRepository
import app.image.ImageOptimizer
import app.response.ApiResponse
import app.rx.applyAsync
import app.scan.IdData
import io.reactivex.Single
import model.inmate.IdRequestBody
import model.inmate.RegistrationRequestBuilder

class RegistrationInteractor(
    private val registrationRepository: RegistrationRepository,
    private val authHolder: AuthHolder,
    private val imageOptimizer: ImageOptimizer,
) {

    fun registerUser(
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

        val user = RegistrationRequestBuilder(
            username,
            email,
            password,
            password,
            firstName,
            lastName,
            birthDate,
            phone,
            city,
            street,
            state,
            zip,
            authHolder.getUser(),
            isNotificationSubscriptionEnabled,
        ).build()

        val userPhotoUri = registrationRepository.getUserPhotoUri()
        val idPhotoUri = registrationRepository.getIdData()?.uri

        // If both photos exist, registration waits for both optimizations and then uses their
        // results. If either is missing, zipPhotoUris returns null and the elvis branch sends the
        // stored URIs as they are. For example, a user photo with no ID photo registers with (uri,
        // null).
        val data = zipPhotoUris(userPhotoUri, idPhotoUri)?.flatMap {
            registrationRepository.registerUser(user, it.first, it.second)
        } ?: registrationRepository.registerUser(user, userPhotoUri, idPhotoUri)

        return data.applyAsync()
    }

    fun clearPhotos() {
        registrationRepository.apply {
            // Clears both stored photos, so a later registerUser sends neither.
            setUserPhotoUri(null)
            setIdData(null)
        }
    }

    fun savePhotos(userPhotoUri: Uri, idData: IdData) {
        registrationRepository.apply {
            setUserPhotoUri(userPhotoUri)
            setIdData(idData)
        }
    }

    /**
     * Returns null when no ID data has been saved.
     */
    fun getIdDocument(): IdRequestBody? {
        return registrationRepository.getIdData()?.userData
    }

    // Optimizes both photos and pairs the results; null unless both photos are present
    private fun zipPhotoUris(userPhotoUri: Uri?, idPhotoUri: Uri?) = if (userPhotoUri != null && idPhotoUri != null) {
        // Single.zip emits once both optimizations succeed. An error from either one fails the
        // pair, and with it the registration.
        val userData = Single.zip(
            imageOptimizer.optimize(userPhotoUri),
            imageOptimizer.optimize(idPhotoUri)
        ) { up: Uri, id: Uri -> Pair(up, id) }
        userData
    } else null
}
