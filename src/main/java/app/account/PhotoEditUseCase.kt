package app.account

import android.net.Uri
import app.image.ImageOptimizer
import app.legacy.UserLegacyProvider
import app.response.ApiResponse
import app.util2.applyAsync
import app.user.User
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import registration.RegistrationRepository

class PhotoEditUseCase(
    private val registrationRepository: RegistrationRepository,
    private val imageOptimizer: ImageOptimizer,
    private val userProvider: UserLegacyProvider
) {

    /**
     * Both images must be optimized before upload. If either optimization fails, the Single fails
     * and `editPhotos` is never called. The visitor that the backend answers is stored, so that
     * screens watching the stored visitor see the new photos.
     */
    fun editPhotos2(userPhotoUri: Uri, idPhotoUri: Uri, username: String): Single<ApiResponse<User>> =
        Single
            .zip(
                imageOptimizer.optimize(userPhotoUri),
                imageOptimizer.optimize(idPhotoUri),
                PhotoPairZipper()
            )
            .flatMap { (userPhotoCompressed, idPhotoCompressed) ->
                registrationRepository.editPhotos(userPhotoCompressed, idPhotoCompressed, username)
            }
            .doOnSuccess { response -> response.body?.takeIf { response.isOk() }?.let(userProvider::update) }
            .applyAsync()

    /**
     * Keeps argument order, so the destructured pair is (user photo, ID photo) as `editPhotos`
     * expects.
     */
    private class PhotoPairZipper : BiFunction<Uri, Uri, Pair<Uri, Uri>> {
        override fun apply(t: Uri, u: Uri): Pair<Uri, Uri> = Pair(t, u)
    }
}
