package com.tallafen.visitor.presentation.presenter.register

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.views.CompositeViewState

/**
 * Supplies CompositeViewState as the view state for SignUp1Presenter.
 */
open class `SignUp1Presenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CompositeViewState()
    }
}
