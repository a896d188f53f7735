package com.tallafen.visitor.presentation.presenter.account

import home.view.MivatiaViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy gets the account inmate chooser's view state here; each call returns a new MivatiaViewState.
 */
open class `InmateChooserPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> = MivatiaViewState()
}
