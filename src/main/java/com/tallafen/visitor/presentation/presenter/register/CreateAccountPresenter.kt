/*
 * Guards closing the account-creation flow with a one-time warning. The first close request only
 * shows a warning built from the default title and clears the flag. A second request clears stored
 * registration photos and auth state, then leaves the flow through the router.
 */
package com.tallafen.visitor.presentation.presenter.register

import auth.AuthHolder
import com.tallafen.visitor.presentation.BasePresenter
import moxy.InjectViewState
import navigation.FlowRouter
import feature.registration.RegistrationInteractor
import strings.StringProvider
import viewstate.CreateAccountView

@InjectViewState
class CreateAccountPresenter(
    private val router: FlowRouter,
    private val registrationInteractor: RegistrationInteractor,
    private val authHolder: AuthHolder,
    private val createAccountResources: StringProvider,
) : BasePresenter<CreateAccountView>() {

    private var isFirstAttempt = true

    fun onCloseRequested() {
        if (isFirstAttempt) {
            viewState.showWarning(createAccountResources.getDefaultTitle())
            isFirstAttempt = false
            return
        }

        registrationInteractor.clearPhotos()
        authHolder.clear()

        router.exit()
    }
}
