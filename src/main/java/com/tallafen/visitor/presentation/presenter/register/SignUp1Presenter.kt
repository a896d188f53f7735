/*
 * Drives the first sign-up step by handing the inherited profile and ID photo URIs to the
 * registration interactor and then opening the second sign-up screen, or clearing stored photos on
 * skip. It also switches the view's reset control on when the camera opens and off otherwise.
 */
package com.tallafen.visitor.presentation.presenter.register

import com.tallafen.visitor.presentation.presenter.account.BaseEditPhotosPresenter
import moxy.InjectViewState
import app.views.CompositeView
import app.navigation.screens.AppNavigator
import app.navigation.screens.SignUp2Screen
import feature.registration.RegistrationInteractor

@InjectViewState
class SignUp1Presenter(
    private val router: AppNavigator,
    private val registrationInteractor: RegistrationInteractor
) : BaseEditPhotosPresenter<CompositeView>(router) {

    fun onNextClicked() {
        // If either URI is null, the method returns before storing or navigating, so the user
        // stays on this step.
        registrationInteractor.storePhotos(imageUri ?: return, idData?.uri ?: return)
        router.navigateTo(SignUp2Screen)
    }

    /** The photos are optional: the next step is opened without them. */
    fun onSkipClicked() {
        registrationInteractor.clearPhotos()
        router.navigateTo(SignUp2Screen)
    }

    fun onPhotoClicked() = onProfileClicked()

    fun onIdPhotoClicked() {
        viewState.setResetEnabled(false)
        viewState.showCaption("id")
    }

    /**
     * Replaces the inherited camera handling and only enables reset.
     */
    override fun openCamera() {
        viewState.setResetEnabled(true)
    }

    fun onSwipeUp() {
        viewState.setResetEnabled(false)
    }
}
