package com.tallafen.visitor.presentation.presenter.auth

import air.HomeWAV.R
import api.SignUpApi
import app.ext.applyAsync
import app.navigation.screens.ResultRouter
import app.navigation.screens.VerifyCodeScreen
import auth.AuthHolder
import com.tallafen.visitor.presentation.BasePresenter
import io.reactivex.rxkotlin.plusAssign
import moxy.InjectViewState
import views.CameraTypes

/**
 * The visitor chooses where the verification code goes: the e-mail or the phone number of the
 * signed-in account, either of which may be changed first.
 */
@InjectViewState
class VerifyMethodPresenter(
    private val router: ResultRouter,
    private val authHolder: AuthHolder,
    private val signUpApi: SignUpApi
) : BasePresenter<CameraTypes>() {

    private var email: String? = null
    private var phone: String? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        authHolder.user?.let { user ->
            user.email?.let(::onEmailEntered)
            user.phone?.let(::onPhoneEntered)
        }
    }

    fun onEmailEntered(email: String) {
        this.email = email
        viewState.showEmail(email)
    }

    fun onPhoneEntered(phone: String) {
        this.phone = phone
        viewState.showPhoneNumber(phone)
    }

    /**
     * The phone option sends the code to the phone number; any other choice to the e-mail. Once
     * the backend has sent it, the code screen opens with the address the code went to; a refusal
     * shows the backend's cause.
     */
    fun onConfirmClicked(checkedId: Int) {
        val channel = if (checkedId == R.id.phoneOption) phone else email
        if (channel.isNullOrEmpty()) {
            viewState.showMessageRes(R.string.verify_method_missing)
        } else {
            viewState.setLoading(true)
            compositeDisposable += signUpApi.sendEmailCode(channel)
                .applyAsync()
                .doFinally { viewState.setLoading(false) }
                .subscribe({ response ->
                    if (response.ok) {
                        router.navigateTo(VerifyCodeScreen(channel))
                    } else {
                        viewState.showError(response.cause?.message)
                    }
                }, { error -> viewState.showError(error.message) })
        }
    }

    fun onCloseClicked() = router.exit()

    fun onBackPressed() = router.exit()
}
