package registration

import android.net.Uri
import app.response.ApiResponse
import app.user.User
import io.reactivex.Single
import model.photo.MivatiaResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import presenter.factory.Api

/**
 * The visitor's registration details at the backend: a field left null is not changed.
 */
class RegistrationRepository(private val api: Api) {

    fun updateRegistration(
        oldPassword: String?,
        newPassword: String?,
        birthDate: String?,
        email: String?,
        phone: String?,
        street: String?,
        city: String?,
        stateId: String?,
        zip: String?,
        isNotificationSubscriptionEnabled: Boolean?
    ): Single<ApiResponse<User>> =
        api.updateRegistration(oldPassword, newPassword, birthDate, email, phone, street, city, stateId, zip,
            isNotificationSubscriptionEnabled)

    /** The visitor's visits. */
    fun getRegistration(): Single<ApiResponse<MivatiaResponse>> = api.getRegistration()
    /** Replaces the visitor's own photo and photo ID with the two (optimized, file) images. */
    fun editPhotos(userPhoto: Uri, idPhoto: Uri, username: String): Single<ApiResponse<User>> =
        api.updatePhotos(photoPart("person_image", userPhoto), photoPart("photo_id_image", idPhoto),
            username.toRequestBody("text/plain".toMediaType()))

    private fun photoPart(name: String, uri: Uri): MultipartBody.Part {
        val file = File(requireNotNull(uri.path))
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/jpeg".toMediaType()))
    }
}
