package com.tallafen.visitor.ui.activity.welcome

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WelcomePresenter$$ViewStateProvider` : ViewStateProvider() {

    @Suppress("UNCHECKED_CAST")
    override fun getViewState(): MvpViewState<out MvpView> {
        // A new view state on each call; the unchecked cast only widens its view type.
        return WelcomeViewState() as MvpViewState<out MvpView>
    }

}
