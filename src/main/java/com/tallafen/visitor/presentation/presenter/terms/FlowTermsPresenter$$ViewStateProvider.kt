/*
 * Gives Moxy a new TermConditionsViewState on each request, which queues commands for the flow
 * terms presenter's view.
 */
package com.tallafen.visitor.presentation.presenter.terms

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import termsview.TermConditionsViewState

class `FlowTermsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TermConditionsViewState()
}
