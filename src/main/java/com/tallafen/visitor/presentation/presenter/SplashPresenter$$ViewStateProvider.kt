/*
 * Supplies SplashPresenter's view state, an UpdateViewState; Moxy locates it by class name.
 */
package com.tallafen.visitor.presentation.presenter

import app.ui.main.UpdateViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new one.
     */
    override fun getViewState(): MvpViewState<out MvpView> = UpdateViewState()
}
