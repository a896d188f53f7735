/*
 * Chooses where the app goes after the splash screen. Every path first asks the API to check the
 * app version and, if the response is ok, loads the current user. The outcome picks the welcome,
 * main or login screen, and a deep link can route to sign-up, a retry view or the main screen
 * carrying the link. Network and timeout errors restart the whole check. Pending requests live in
 * compositeDisposable, which is cleared after routing or on exit.
 */
package com.tallafen.visitor.presentation.presenter

import presenter.factory.Api
import app.auth.AuthInteractor
import app.user.User
import com.tallafen.visitor.presentation.BasePresenter
import com.tallafen.visitor.ui.activity.auth.LoginActivity.LoginAction
import app.deeplink2.DeepLink
import app.deeplink2.DeepLinkType
import app.chat.FailureException
import java.net.SocketTimeoutException
import moxy.InjectViewState
import app.navigation.screens.ResultRouter
import app.navigation.screens.WelcomeScreen
import navigation.Screens
import network.NoNetworkException
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import app.ext.applyAsync
import app.ui.main.OneExecutionView

@InjectViewState
class SplashPresenter(private val router: ResultRouter, private val authInteractor: AuthInteractor,
                      private val tallafenApi: Api) : BasePresenter<OneExecutionView>() {

    private fun disposeAll() {
        compositeDisposable.clear()
    }

    /**
     * Turns a not-ok version response into a FailureException carrying its cause, so subscribers
     * handle a rejected version on their error path.
     */
    private fun checkAppVersion(): Single<User> {
        return tallafenApi.checkVersion("2.9.15")
                .flatMap {
                    if (it.isOk) {
                        authInteractor.currentUser
                    } else {
                        Single.error<User>(FailureException(it.cause))
                    }
                }
                .applyAsync()
    }

    private fun onLoggedIn(user: User) {
        compositeDisposable += authInteractor.subscribeToUserChanges()
                .subscribe()
        // A verified user goes to the main screen once the welcome has been shown, otherwise to
        // the welcome screen; an unverified user goes to login.
        if (user.isVerified) {
            router.navigateTo(if (authInteractor.isWelcomeShown()) Screens.MainScreen() else WelcomeScreen)
        } else {
            router.navigateTo(Screens.LoginScreen(LoginAction.NONE))
        }
        disposeAll()
    }

    private fun onMainScreen(deepLink: DeepLink) {
        compositeDisposable += checkAppVersion()
                .subscribe({ router.navigateTo(Screens.MainScreen(deepLink)) }, {
                    onNotLoggedIn(it)
                })
    }

    private fun onNotLoggedIn(e: Throwable) {
        if (e is FailureException) {
            viewState.hideRetry()
        } else if (e is NoNetworkException || e is SocketTimeoutException) {
            viewState.showMain()
            checkAppVersionAndUserLogin()
        } else {
            router.navigateTo(Screens.LoginScreen(LoginAction.NONE))
            disposeAll()
        }
    }

    private fun onSignUpDeepLink() {
        compositeDisposable += checkAppVersion()
                .subscribe({ router.navigateTo(Screens.MainScreen()) },
                        { router.navigateTo(Screens.LoginScreen(LoginAction.SHOW_SIGNUP_SCREEN)) })
    }

    fun checkAppVersionAndUserLogin() {
        compositeDisposable += checkAppVersion()
                .subscribe(this::onLoggedIn, this::onNotLoggedIn)
    }

    fun handleDeepLink(deepLink: DeepLink) {
        when (deepLink.type) {
            DeepLinkType.SIGNUP -> onSignUpDeepLink()
            DeepLinkType.SOCIAL -> viewState.showRetry()
            else -> onMainScreen(deepLink)
        }
    }

    fun onExit() {
        disposeAll()
    }
}
