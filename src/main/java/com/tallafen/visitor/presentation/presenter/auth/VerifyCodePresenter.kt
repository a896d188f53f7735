package com.tallafen.visitor.presentation.presenter.auth

import air.HomeWAV.R
import api.SignUpApi
import app.ext.applyAsync
import app.navigation.screens.AddConnectionSignUpScreen
import app.navigation.screens.ResultRouter
import auth.AuthHolder
import authview.VerifyCodeView
import com.tallafen.visitor.presentation.BasePresenter
import com.tallafen.visitor.ui.activity.auth.LoginActivity.LoginAction
import io.reactivex.rxkotlin.plusAssign
import moxy.InjectViewState
import navigation.Screens

/**
 * Checks the code sent to the address the visitor chose; an accepted code marks the signed-in
 * visitor verified. In the sign-up flow it goes on to the sign-up's next step, adding connections;
 * after a sign-in it goes back to the login screen, which opens what the visitor's account calls for.
 */
@InjectViewState
class VerifyCodePresenter(
    private val router: ResultRouter,
    private val authHolder: AuthHolder,
    private val signUpApi: SignUpApi,
    private val inSignUp: Boolean
) : BasePresenter<VerifyCodeView>() {

    /**
     * The address the code went to.
     */
    private var channel = ""

    fun setInmateId(channel: String) {
        this.channel = channel
    }

    fun verifyCode(code: String) {
        compositeDisposable += signUpApi.verifyEmailCode(channel, code)
            .applyAsync()
            .subscribe({ response ->
                if (response.ok) {
                    authHolder.user = authHolder.user?.copy(isVerified = true)
                    router.navigateTo(if (inSignUp) AddConnectionSignUpScreen else Screens.LoginScreen(LoginAction.NONE))
                } else {
                    viewState.showErrorMessage(response.cause?.message.orEmpty())
                }
            }, { error -> viewState.showErrorMessage(error.message.orEmpty()) })
    }

    fun onResendClick() {
        compositeDisposable += signUpApi.resendEmailCode(channel)
            .applyAsync()
            .subscribe({ response ->
                if (response.ok) viewState.showSnackbar(R.string.verify_code_resent)
                else viewState.showErrorMessage(response.errorCause?.message.orEmpty())
            }, { error -> viewState.showErrorMessage(error.message.orEmpty()) })
    }

    fun onCloseClick() = router.exit()

    fun onBackPressed() = router.exit()
}
