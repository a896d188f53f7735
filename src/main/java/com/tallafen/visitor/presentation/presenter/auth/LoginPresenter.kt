/*
 * Sends the login screen to its next destination, based on the action the activity passes in and
 * on the current sign-in state. handleAction either opens account creation directly or subscribes
 * to authInteractor.isSignedIn(). The success or error callback of that subscription then picks
 * the screen. The subscription is held in the inherited compositeDisposable.
 */
package com.tallafen.visitor.presentation.presenter.auth

import app.auth.AuthInteractor
import app.navigation.screens.CreateAccountFlowScreen
import app.navigation.screens.ResultRouter
import app.navigation.screens.SignInScreen
import app.navigation.screens.VerifyMethodScreen
import app.navigation.screens.WelcomeScreen
import navigation.Screens.MainScreen
import io.reactivex.rxkotlin.plusAssign
import chat.view.MvpChatView
import app.user.User
import com.tallafen.visitor.presentation.BasePresenter
import com.tallafen.visitor.ui.activity.auth.LoginActivity.LoginAction
import moxy.InjectViewState

@InjectViewState
class LoginPresenter(
    private val router: ResultRouter,
    private val authInteractor: AuthInteractor
) : BasePresenter<MvpChatView>() {

    private fun observeSignedIn() {
        compositeDisposable += authInteractor.isSignedIn().subscribe(
            this::onLoggedIn,
            this::onNotLoggedIn
        )
    }

    private fun onLoggedIn(user: User?) {
        // A null user counts as unverified and goes to verification. Verified users reach
        // MainScreen only when isWelcomeShown() is true.
        if (user?.isVerified == true) {
            router.navigateTo(if (authInteractor.isWelcomeShown()) MainScreen() else WelcomeScreen)
        } else {
            router.navigateTo(VerifyMethodScreen)
        }
    }

    /**
     * Any error from the sign-in check routes to sign-in; the throwable is not inspected.
     */
    private fun onNotLoggedIn(e: Throwable) {
        router.navigateTo(SignInScreen)
    }

    private fun openSignupScreen() {
        router.navigateTo(CreateAccountFlowScreen)
    }

    fun handleAction(action: LoginAction?) {
        when (action) {
            // Hides progress, then runs the same sign-in check as the default branch, which also
            // handles null.
            LoginAction.SHOW_LOGOUT_DIALOG -> {
                viewState.hideProgress()
                observeSignedIn()
            }
            LoginAction.SHOW_SIGNUP_SCREEN -> openSignupScreen()
            else -> observeSignedIn()
        }
    }

}
