package com.tallafen.visitor.presentation.presenter.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.views2.CardsViewState

// Moxy finds this provider through its class name.
open class `PaymentMethodsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new CardsViewState; no instance is reused.
     */
    override fun getViewState(): MvpViewState<out MvpView> = CardsViewState()
}
