/*
 * Drives the sign-in form: signIn sends the trimmed e-mail and the password through AuthInteractor
 * and keeps the loading shown until the call ends. An accepted response goes to the login screen,
 * while a refusal and an error both go through onSignInFailed. The other handlers are wired to
 * view events: focus clears the status, the done key asks the view to submit, and the clicks
 * navigate. All navigation uses the injected router except password recovery, which uses a second
 * router.
 */
package com.tallafen.visitor.presentation.presenter.auth

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.auth.AuthInteractor
import app.di5.RepositoryRegistry
import app.nav.screen.EmptyScreen
import app.navigation.screens.FlowTermsScreen
import app.navigation.screens.HelpScreen
import app.navigation.screens.ResultRouter
import authview.SignInView
import com.tallafen.visitor.presentation.BasePresenter
import com.tallafen.visitor.ui.activity.auth.LoginActivity.LoginAction
import io.reactivex.rxkotlin.plusAssign
import moxy.InjectViewState
import navigation.Screens

@InjectViewState
class SignInPresenter(
    private val router: ResultRouter,
    private val authInteractor: AuthInteractor,
    private val recoveryRouter: app.nav.screen.ResultRouter = RepositoryRegistry.resultRouter
) : BasePresenter<SignInView>() {

    /**
     * An accepted sign-in goes back to the login screen, which opens what the visitor's account
     * calls for; a refused one shows the backend's cause.
     */
    fun signIn(email: CharSequence?, password: CharSequence?) {
        // Loading is turned off in doFinally, so it ends after success, refusal, error or disposal
        // alike.
        viewState.showLoading(true)
        compositeDisposable += authInteractor.logIn(email?.toString()?.trim().orEmpty(), password?.toString().orEmpty())
            .doFinally { viewState.showLoading(false) }
            .subscribe({ response ->
                if (response.ok) {
                    router.navigateTo(Screens.LoginScreen(LoginAction.NONE))
                } else {
                    onSignInFailed(response.cause?.message)
                }
            }, { error -> onSignInFailed(error.message) })
    }

    private fun onSignInFailed(message: String?) {
        viewState.updateStatus()
        viewState.showError(message)
    }

    fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) viewState.resetStatus()
    }

    /**
     * The keyboard's done action submits the form.
     */
    fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false so the text view handles them itself.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        viewState.onSubmitRequested()
        return true
    }

    fun onSignUpClick(view: View) {
        router.navigateTo(Screens.LoginScreen(LoginAction.SHOW_SIGNUP_SCREEN))
    }

    fun onTermsClick(view: View) {
        router.navigateTo(FlowTermsScreen)
    }

    fun onHelpClick(view: View) {
        router.navigateTo(HelpScreen)
    }

    /** The credentials recovery screen, on the Cicerone router that its screen goes back through. */
    fun onForgotPasswordClick(view: View) {
        recoveryRouter.navigateTo(EmptyScreen)
    }
}
