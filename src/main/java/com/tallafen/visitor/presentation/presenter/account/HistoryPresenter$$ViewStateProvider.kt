/*
 * Supplies HistoryPresenter's HistoryViewState; Moxy locates this provider by its class name.
 */
package com.tallafen.visitor.presentation.presenter.account

import app.views2.HistoryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HistoryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // A fresh instance every call.
        return HistoryViewState()
    }
}
