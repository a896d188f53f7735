/*
 * Supplies MainPresenter's view state; Moxy locates this class by its name.
 */
package com.tallafen.visitor.presentation.presenter

import app.view.state.MainViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // A new instance on each call.
        return MainViewState()
    }
}
