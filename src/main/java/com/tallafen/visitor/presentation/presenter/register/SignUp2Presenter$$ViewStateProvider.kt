package com.tallafen.visitor.presentation.presenter.register

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import viewstate.SignUp2ViewState

/**
 * Moxy finds this class by the presenter's name plus this suffix; each call builds a new state.
 */
class `SignUp2Presenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SignUp2ViewState()
}
