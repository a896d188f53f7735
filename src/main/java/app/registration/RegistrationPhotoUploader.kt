/*
 * Optimizes the user photo and the ID photo, then submits both images with the username in one
 * registration request. The result is returned as a Single through applyAsync.
 */
package app.registration

import android.net.Uri
import app.dto.ApiResponse
import app.ext.applyAsync
import app.image.ImageOptimizer
import app.repository.RegistrationRepository
import app.user.User
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

internal class RegistrationPhotoUploader(
    private val registrationRepository: RegistrationRepository,
    private val imageOptimizer: ImageOptimizer
) {

    fun uploadPhotos(
        userPhotoUri: Uri,
        idPhotoUri: Uri,
        username: String
    ): Single<ApiResponse<User>> {
        // zip emits only after both optimizations succeed. If either one fails, the Single fails
        // and nothing is submitted.
        return Singles.zip(
            imageOptimizer.optimize(userPhotoUri),
            imageOptimizer.optimize(idPhotoUri)
        )
            .flatMap { (customerImage, licenseImage) ->
                registrationRepository.submit(
                    customerImage,
                    licenseImage,
                    username
                )
            }
            .applyAsync()
    }

}
