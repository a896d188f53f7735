/*
 * Supplies a Moxy view state, returning a new RecordingViewState on each getViewState call, so
 * every caller gets its own instance.
 */
package com.tallafen.visitor.presentation.presenter.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.views2.RecordingViewState

class `TestVideoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RecordingViewState()
    }
}
