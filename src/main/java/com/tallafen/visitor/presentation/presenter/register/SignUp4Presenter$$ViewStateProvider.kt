/*
 * Supplies Moxy with a new HomeViewState whenever the SignUp4 presenter's view state is requested,
 * so its view commands are recorded and replayed.
 */
package com.tallafen.visitor.presentation.presenter.register

import app.mvp.viewstate.HomeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SignUp4Presenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return HomeViewState()
    }
}
