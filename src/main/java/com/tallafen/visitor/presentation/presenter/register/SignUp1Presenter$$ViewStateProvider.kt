package com.tallafen.visitor.presentation.presenter.register

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.viewstate.IdentityViewState

/**
 * Supplies IdentityViewState as the view state for SignUp1Presenter.
 */
open class `SignUp1Presenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return IdentityViewState()
    }
}
