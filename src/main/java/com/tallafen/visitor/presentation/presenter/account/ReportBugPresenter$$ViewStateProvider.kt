/*
 * Supplies a Moxy view state, returning a new MessageViewState on each getViewState call, so no
 * view state instance is shared between calls.
 */
package com.tallafen.visitor.presentation.presenter.account

import app.ui.main.MessageViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReportBugPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return MessageViewState()
    }
}
