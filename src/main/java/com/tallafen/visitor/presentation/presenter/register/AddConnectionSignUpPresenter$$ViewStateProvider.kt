/*
 * Supplies Moxy with an AgreementConnectionsViewState as the view state for
 * AddConnectionSignUpPresenter.
 */
package com.tallafen.visitor.presentation.presenter.register

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import viewstate.AgreementConnectionsViewState

open class `AddConnectionSignUpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AgreementConnectionsViewState()
    }
}
