package com.tallafen.visitor.presentation.presenter.register

import com.tallafen.visitor.presentation.presenter.account.BaseEditPhotosPresenter
import moxy.InjectViewState
import app.mvp.viewstate.CombinedView
import app.nav.screen.ScreenNavigator
import app.nav.screen.SignUp2Screen
import registration.RegistrationInteractor

@InjectViewState
class SignUp1Presenter(
    private val router: ScreenNavigator,
    private val registrationInteractor: RegistrationInteractor
) : BaseEditPhotosPresenter<CombinedView>(router) {

    override fun submitRegistration() {
        // Both photo uris are required. If either is null, nothing is stored and navigation does
        // not happen.
        registrationInteractor.setPhotos(firstPhotoUri() ?: return, secondPhotoUri() ?: return)
        router.navigateTo(SignUp2Screen)
    }

    fun showIdPhotoError() {
        viewState.updateIdRecognitionHint(false)
        // The hint is hidden before the view checks the camera permission for "id".
        viewState.checkCameraPermission("id")
    }

    override fun showLoading() {
        viewState.updateIdRecognitionHint(true)
    }

    /**
     * The hint is hidden before the source picker dialog opens.
     */
    override fun showPhotoPreview() {
        viewState.updateIdRecognitionHint(false)
        viewState.showSourcePickerDialog()
    }

    fun hideLoading() {
        viewState.updateIdRecognitionHint(false)
    }
}
