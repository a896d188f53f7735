package com.tallafen.visitor.presentation.presenter.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.QuestionsViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider".
class `HelpPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new QuestionsViewState instance for the presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> = QuestionsViewState()
}
