package com.tallafen.visitor.presentation.presenter.account

import com.tallafen.visitor.presentation.presenter.visits.InmateChooserViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this class by the presenter's name plus this suffix; the view is the visits'
 * inmate chooser's, MivatiaView.
 */
class `InmateChooserPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = InmateChooserViewState()
}
