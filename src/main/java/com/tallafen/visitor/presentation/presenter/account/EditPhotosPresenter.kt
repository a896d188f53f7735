/*
 * Concrete photo-edit presenter. On first attach it fills both images from the logged-in user's
 * stored image URLs and asks the view to show its confirm control. submitEdit sends the two URIs
 * and the user id through PhotoEditUseCase, with a dialog shown until the call ends. Success shows
 * a message and navigates back, while failure logs the error and shows its message. The
 * subscription is added to the shared disposables.
 */
package com.tallafen.visitor.presentation.presenter.account

import air.HomeWAV.R
import android.net.Uri
import app.account.PhotoEditUseCase
import app.navigation.screens.AppNavigator
import app.response.ApiResponse
import app.rx.plusAssign
import app.scan.IdData
import app.views2.ExtendedView
import model.inmate.IdRequestBody
import auth.AuthHolder
import app.user.User
import moxy.InjectViewState
import timber.log.Timber

@InjectViewState
class EditPhotosPresenter(
    private val router: AppNavigator,
    private val editAccountInteractor: PhotoEditUseCase,
    private val authHolder: AuthHolder
) : BaseEditPhotosPresenter<ExtendedView>(router) {

    private fun onEditFailed(e: Throwable?) {
        viewState.dismissDialog()
        Timber.e(e)
        // A null error, or one without a localized message, only dismisses the dialog and gets
        // logged.
        e?.localizedMessage?.let { viewState.showWarning(it) }
    }

    private fun onProfileEditSuccess(response: ApiResponse<User>) {
        viewState.dismissDialog()
        viewState.showErrorCode(R.string.edit_photo_success_message)
        router.goBack()
    }

    fun onCancel() {
        viewState.run {
            setResetEnabled(enabled = false)
            releaseMedia()
        }
    }

    fun stopLoading() {
        viewState.setResetEnabled(enabled = false)
    }

    fun submitEdit() {
        // Each early return here exits silently: with a missing photo, a missing ID URI or no
        // user, no dialog appears and nothing is sent.
        val uri = imageUri ?: return
        val idData = idData ?: return
        val idUri = idData.uri ?: return
        val user = authHolder.user ?: return
        val userId = user.id
        viewState.showDialog()
        disposables += editAccountInteractor.editPhotos2(
            uri, idUri, userId
        ).subscribe(this::onProfileEditSuccess, this::onEditFailed)
    }

    fun onIdClicked() {
        viewState.setResetEnabled(enabled = false)
        viewState.showCaption("id")
    }

    override fun openCamera() {
        viewState.setResetEnabled(enabled = true)
    }

    override fun onFirstViewAttach() {
        // With no logged-in user nothing is pre-filled, and showConfirm is skipped too.
        val user = authHolder.user ?: return
        val profilePhotoUrl = user.personImageUrl
        if (profilePhotoUrl != null) {
            val uri = Uri.parse(profilePhotoUrl)
            // Each setter reruns updateSubmitState, so the view sees both photos only after the
            // second setter runs.
            setImageUri(uri)
        }
        val idPhotoUrl = user.photoIdImageUrl
        if (idPhotoUrl != null) {
            val uri = Uri.parse(idPhotoUrl)
            setIdData(IdData(uri = uri, IdRequestBody()))
        }
        viewState.showConfirm()
    }

    fun exitEditing(): Boolean {
        viewState.dismissDialog()
        router.goBack()
        return true
    }

}
