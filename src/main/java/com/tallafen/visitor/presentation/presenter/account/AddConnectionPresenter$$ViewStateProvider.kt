/*
 * Supplies AddConnectionPresenter's view state, an AgreementConnectionsViewState; Moxy finds this
 * provider by its class name.
 */
package com.tallafen.visitor.presentation.presenter.account

import viewstate.AgreementConnectionsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddConnectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // One new instance per call.
        return AgreementConnectionsViewState()
    }
}
