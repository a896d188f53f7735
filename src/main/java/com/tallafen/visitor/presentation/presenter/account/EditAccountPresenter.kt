/*
 * Fills the edit form from the signed-in user and sends the update with each blank field as null.
 * On success it stores the returned user, shows a saved message and goes back; on failure it
 * clears the loading state and shows the error text.
 */
package com.tallafen.visitor.presentation.presenter.account

import air.HomeWAV.R
import app.account.AccountDeleter
import app.navigation.screens.AppNavigator
import app.rx.plusAssign
import app.user.User
import app.views2.EditAccountView
import auth.AuthHolder
import com.tallafen.visitor.presentation.BasePresenter
import moxy.InjectViewState
import timber.log.Timber

/**
 * Shows the stored visitor and sends the changed details; the backend's answer becomes the stored
 * visitor. Empty fields are not sent, so they stay as they are.
 */
@InjectViewState
class EditAccountPresenter(
    private val router: AppNavigator,
    private val authHolder: AuthHolder,
    private val accountInteractor: AccountDeleter,
) : BasePresenter<EditAccountView>() {

    override fun onFirstViewAttach() {
        // With no signed-in user, the form stays unfilled.
        authHolder.user?.let(viewState::showUser)
    }

    fun save(
        email: String,
        phone: String,
        street: String,
        city: String,
        stateId: String,
        zip: String,
        oldPassword: String,
        newPassword: String,
    ) {
        viewState.setLoading(true)
        // ifBlank also catches whitespace-only input, so "  " is sent as null, just like an empty
        // field. getOrThrow turns a failed response into an error, which reaches onSaveFailed
        // rather than onSaved. The subscription joins disposables, so it ends when the presenter
        // is destroyed.
        disposables += accountInteractor.updateRegistration(
            oldPassword = oldPassword.ifBlank { null },
            newPassword = newPassword.ifBlank { null },
            email = email.ifBlank { null },
            phone = phone.ifBlank { null },
            street = street.ifBlank { null },
            city = city.ifBlank { null },
            stateId = stateId.ifBlank { null },
            zip = zip.ifBlank { null },
        )
            .map { it.getOrThrow() }
            .subscribe(this::onSaved, this::onSaveFailed)
    }

    fun goBack() {
        router.goBack()
    }

    private fun onSaved(user: User) {
        // Replaces the held user with the backend's copy, so later reads of authHolder.user see
        // the saved details.
        authHolder.user = user
        viewState.setLoading(false)
        // A string resource id is passed here, so the saved message shows through the error-code
        // path.
        viewState.showErrorCode(R.string.edit_account_saved)
        router.goBack()
    }

    private fun onSaveFailed(error: Throwable) {
        Timber.e(error)
        viewState.setLoading(false)
        viewState.showErrorMessage(error.message)
    }
}
