/*
 * Gives Moxy a new ExtendedViewState on each getViewState call, to serve as the presenter's view
 * state.
 */
package com.tallafen.visitor.presentation.presenter.account

import views.ExtendedViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EditPhotosPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ExtendedViewState()
    }
}
