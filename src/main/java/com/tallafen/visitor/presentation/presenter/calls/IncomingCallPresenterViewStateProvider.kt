/*
 * Supplies a new IncomingCallViewState whenever a view state is requested, returned as the general
 * MvpViewState type.
 */
package com.tallafen.visitor.presentation.presenter.calls

import app.callbacks.IncomingCallViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `IncomingCallPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return IncomingCallViewState()
    }
}
