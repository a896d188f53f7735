/*
 * Drives an edit-photos screen for the signed-in user. On first attach it preloads the stored face
 * and photo-ID image URLs into the base presenter's state. Submit sends both URIs and the user id
 * through the edit use case. A progress dialog brackets the request, and both outcomes close it
 * before showing a success message or the error's message.
 */
package com.tallafen.visitor.presentation.presenter.account

import app.account.PhotoEditUseCase
import air.HomeWAV.R
import android.net.Uri
import auth.AuthHolder
import app.user.User
import app.response.ApiResponse
import model.inmate.IdRequestBody
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.scan.IdData
import timber.log.Timber
import app.views2.ShareView

@InjectViewState
class NestedEditPhotosPresenter(
    router: AppNavigator,
    private val editAccountInteractor: PhotoEditUseCase,
    private val authHolder: AuthHolder
) : BaseEditPhotosPresenter<ShareView>(router) {
    /**
     * Kept as its own field so onBackPressed can navigate; the same instance is also handed to the
     * base class.
     */
    private val router = router
    override fun openCamera() {
        viewState.showCaption("id")
    }

    override fun onFirstViewAttach() {
        // Without a signed-in user nothing is preloaded and the confirm state is never shown.
        val user = authHolder.user ?: return
        user.personImageUrl?.let(Uri::parse)?.apply(::setImageUri)
        // The stored ID photo is wrapped with an empty request body, since submission reads only
        // its URI.
        user.photoIdImageUrl?.let(Uri::parse)?.apply { setIdData(IdData(this, IdRequestBody())) }
        viewState.showConfirm()
    }

    /**
     * The error may be null; it is still logged, and a warning appears only when a message exists.
     */
    private fun onEditFailed(error: Throwable?) {
        viewState.dismissDialog()
        Timber.e(error)
        error?.localizedMessage?.let(viewState::showWarning)
    }

    /**
     * The returned user is ignored; success only closes the dialog and shows a fixed string
     * resource.
     */
    private fun onProfileEditSuccess(editResponse: ApiResponse<User>) {
        viewState.dismissDialog()
        viewState.showErrorCode(R.string.edit_photo_success_message)
    }

    fun openPhotoPicker() = viewState.releaseMedia()

    fun submitPhotoEdit() {
        // A face photo, an ID photo and a user id are all required; if any is missing, submit does
        // nothing and the progress dialog is never shown.
        val faceUri: Uri = imageUri ?: return
        val idUri: Uri = idData?.uri ?: return
        val userId = authHolder.user?.id ?: return

        viewState.showDialog()

        disposables.add(
            editAccountInteractor
                .editPhotos2(faceUri, idUri, userId)
                .subscribe(this::onProfileEditSuccess, this::onEditFailed)
        )
    }

    /**
     * Returning true reports the back press as handled here.
     */
    fun onBackPressed(): Boolean {
        viewState.dismissDialog()
        router.goBack()
        return true
    }
}
