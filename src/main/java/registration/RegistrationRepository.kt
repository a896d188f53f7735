package registration

import android.net.Uri
import app.response.ApiResponse
import app.signup.InmateShort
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

    fun getMivatiaByFacility(facilityId: String) = api.getMivatiaByFacility(facilityId)

    /** Asks to connect the visitor to the inmate; only the fields the visitor gave are sent. */
    fun registerInmate(inmate: InmateShort) = api.registerInmate(
        listOf(
            "dob" to inmate.dob, "first_name" to inmate.first_name, "identifier" to inmate.identifier,
            "last_name" to inmate.last_name, "middle_name" to inmate.middle_name, "prison_id" to inmate.prison_id,
            "suffix" to inmate.suffix, "relationship" to inmate.relationship,
            "relationship_explanation" to inmate.relationshipExplanation
        ).mapNotNull { (name, value) -> value?.takeIf { it.isNotEmpty() }?.let { name to it } }.toMap()
    )
    /** Replaces the visitor's own photo and photo ID with the two (optimized, file) images. */
    fun editPhotos(userPhoto: Uri, idPhoto: Uri, username: String): Single<ApiResponse<User>> =
        api.updatePhotos(photoPart("person_image", userPhoto), photoPart("photo_id_image", idPhoto),
            username.toRequestBody("text/plain".toMediaType()))

    private fun photoPart(name: String, uri: Uri): MultipartBody.Part {
        val file = File(requireNotNull(uri.path))
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/jpeg".toMediaType()))
    }
}
