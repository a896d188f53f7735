/*
 * Supplies Moxy with the view state to use for a presenter, always as a ProfileViewState.
 */
package com.tallafen.visitor.presentation.presenter.home

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.views.ProfileViewState

open class `InmateDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call builds a new ProfileViewState, so separate requests never share one instance.
        return ProfileViewState()
    }
}
