package com.tallafen.visitor.presentation.presenter.account

import app.account.PhotoEditUseCase
import air.HomeWAV.R
import android.net.Uri
import auth.AuthHolder
import auth.User
import app.response.ApiResponse
import idinfo.IdDetails
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.scan.IdData
import timber.log.Timber
import app.views2.ShareView
import app.rx.b

@InjectViewState
class NestedEditPhotosPresenter(
    router: AppNavigator,
    private val editAccountInteractor: PhotoEditUseCase,
    private val authHolder: AuthHolder
) : BaseEditPhotosPresenter<ShareView>(router) {
    private val router3 = router
    override fun openCamera() {
        viewState.startCamera("id")
    }

    override fun onFirstViewAttach() {
        // With no signed-in user nothing is restored and the photos are not refreshed.
        val user = authHolder.getUser() ?: return
        user.getPhotoUrl()?.let(Uri::parse)?.apply(::setImageUri)
        // Only the stored ID photo URL is known here, so its details start empty.
        user.getIdPhotoUrl()?.let(Uri::parse)?.apply { setIdData(IdData(this, IdDetails())) }
        viewState.refreshPhotos()
    }

    private fun onEditFailed(error: Throwable?) {
        viewState.hideMenu()
        Timber.e(error)
        error?.localizedMessage?.let(viewState::showError)
    }

    private fun onProfileEditSuccess(editResponse: ApiResponse<User>) {
        viewState.hideMenu()
        viewState.showMessage(R.string.edit_photo_success_message)
    }

    fun openPhotoPicker() = viewState.showPhotoPicker()

    fun submitPhotoEdit() {
        // A face photo, an ID photo and a user id are all required; if any is missing, submit does
        // nothing and the menu is never shown.
        val faceUri: Uri = getImageUri() ?: return
        val idUri: Uri = getIdData()?.uri ?: return
        val userId = authHolder.getUser()?.getId() ?: return

        viewState.showMenu()

        disposables().b(
            editAccountInteractor
                .editPhotos2(faceUri, idUri, userId)
                .w(this::onProfileEditSuccess, this::onEditFailed)
        )
    }

    fun onBackPressed(): Boolean {
        viewState.hideMenu()
        router3.goBack()
        // Always true, whatever happens in the view.
        return true
    }
}
