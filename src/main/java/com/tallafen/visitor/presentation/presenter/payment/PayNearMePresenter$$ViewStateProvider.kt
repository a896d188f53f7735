/*
 * Gives Moxy the view state for PayNearMePresenter: each getViewState call returns a new
 * EmailViewState.
 */
package com.tallafen.visitor.presentation.presenter.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import paymentview.EmailViewState

class `PayNearMePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EmailViewState()
    }
}
