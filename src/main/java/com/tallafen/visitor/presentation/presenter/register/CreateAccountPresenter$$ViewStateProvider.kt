package com.tallafen.visitor.presentation.presenter.register

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import viewstate.CreateAccountViewState

/**
 * Gives Moxy a new CreateAccountViewState for this presenter on each call.
 */
open class `CreateAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CreateAccountViewState()
    }
}
