package com.tallafen.visitor.presentation.presenter.home

import app.views.MivatiaViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PendingMivatiaPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies MivatiaViewState so Moxy can replay view commands after reattach.
     */
    override fun getViewState(): MvpViewState<out MvpView> = MivatiaViewState()
}
