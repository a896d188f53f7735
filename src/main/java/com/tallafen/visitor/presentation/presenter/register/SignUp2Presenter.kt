/*
 * Checks the details form locally, then hands the fields to RegistrationInteractor and handles its
 * single result in one of two callbacks. A refused or bodiless response and a thrown error both
 * clear the loading and show a message. Only a response with ok and a user body updates the stored
 * user, drops the collected photos and moves to the verify method screen.
 */
package com.tallafen.visitor.presentation.presenter.register

import air.HomeWAV.R
import app.dto.ApiResponse
import app.navigation.screens.ResultRouter
import app.navigation.screens.VerifyMethodScreen
import app.user.User
import app.legacy.UserLegacyProvider
import com.tallafen.visitor.presentation.BasePresenter
import feature.registration.RegistrationInteractor
import io.reactivex.rxkotlin.plusAssign
import moxy.InjectViewState
import viewstate.CreateAccountView

/**
 * Second sign-up step: the visitor's details. A complete form creates the account with the photos
 * of the first step; the new visitor, signed in and stored, goes on to verify the account.
 */
@InjectViewState
class SignUp2Presenter(
    private val router: ResultRouter,
    private val registrationInteractor: RegistrationInteractor,
    private val userProvider: UserLegacyProvider
) : BasePresenter<CreateAccountView>() {

    fun onSubmitClicked(
        username: String,
        email: String,
        password: String,
        passwordConfirmation: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        phone: String,
        street: String,
        city: String,
        state: String,
        zip: String,
        isNotificationSubscriptionEnabled: Boolean
    ) {
        // Only these five must be non-blank; birth date, phone and address may be empty. A
        // username of only spaces counts as blank.
        if (listOf(username, email, password, firstName, lastName).any { it.isBlank() }) {
            viewState.showErrorCode(R.string.sign_up_fields_missing)
            return
        }
        // Compared before any trimming, so "abc" and "abc " differ.
        if (password != passwordConfirmation) {
            viewState.showErrorCode(R.string.sign_up_passwords_differ)
            return
        }
        viewState.setLoading(true)
        // Names and e-mail are trimmed here; the password is sent as typed.
        disposables += registrationInteractor.register(
            username.trim(), email.trim(), password, firstName.trim(), lastName.trim(), birthDate, phone,
            street, city, state, zip, isNotificationSubscriptionEnabled
        ).subscribe(this::onSignedUp, this::onSignUpFailed)
    }

    private fun onSignedUp(response: ApiResponse<User>) {
        viewState.setLoading(false)
        val user = response.body
        // A response with ok but a null body still counts as a failure.
        if (!response.ok || user == null) {
            viewState.showErrorMessage(response.errorCause?.message)
            return
        }
        userProvider.update(user)
        registrationInteractor.clearPhotos()
        router.replace(VerifyMethodScreen)
    }

    private fun onSignUpFailed(e: Throwable) {
        viewState.setLoading(false)
        viewState.showErrorMessage(e.localizedMessage)
    }
}
