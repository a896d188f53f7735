/*
 * Gives Moxy the view state for the transfer funds presenter; each getViewState call builds a new
 * HeaderBindingViewState.
 */
package com.tallafen.visitor.presentation.presenter.account

import views.HeaderBindingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `TransferFundsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = HeaderBindingViewState()
}
