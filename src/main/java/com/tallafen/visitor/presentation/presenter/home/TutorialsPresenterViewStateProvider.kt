/*
 * Returns a new TutorialsViewState on each call, letting Moxy keep view commands and replay them
 * when a view reattaches.
 */
package com.tallafen.visitor.presentation.presenter.home

import app.views.TutorialsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TutorialsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TutorialsViewState()
}
