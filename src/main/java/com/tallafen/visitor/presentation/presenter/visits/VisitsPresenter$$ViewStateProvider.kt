package com.tallafen.visitor.presentation.presenter.visits

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.ViewStateProvider

/**
 * Moxy finds this class by the presenter's name plus this suffix.
 */
class `VisitsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = VisitsViewState()
}
