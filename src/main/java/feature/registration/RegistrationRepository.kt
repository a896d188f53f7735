package feature.registration

import android.net.Uri
import api.SignUpApi
import app.dto.ApiResponse
import app.user.User
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * The photos a new visitor took in the sign-up flow, kept until the sign-up request sends them
 * with the visitor's details.
 */
class RegistrationRepository(private val signUpApi: SignUpApi) {

    private var userPhoto: Uri? = null
    private var idPhoto: Uri? = null

    fun userPhotoUri(): Uri? = userPhoto

    fun idPhotoUri(): Uri? = idPhoto

    fun setUserPhotoUri(uri: Uri?) {
        userPhoto = uri
    }

    fun setIdPhotoUri(uri: Uri?) {
        idPhoto = uri
    }

    /** Each field of the sign-up data goes as a text part, each photo that is there as a file part. */
    fun submitRegistration(signUpData: JsonObject, userPhotoUri: Uri?, idPhotoUri: Uri?): Single<ApiResponse<User>> =
        signUpApi.signUp(
            signUpData.entrySet().associate { (name, value) -> name to value.asString.toRequestBody(TEXT) },
            userPhotoUri?.let { photoPart("person_image", it) },
            idPhotoUri?.let { photoPart("photo_id_image", it) }
        )

    private fun photoPart(name: String, uri: Uri): MultipartBody.Part {
        val file = File(requireNotNull(uri.path))
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/jpeg".toMediaType()))
    }

    private companion object {
        val TEXT = "text/plain".toMediaType()
    }
}
