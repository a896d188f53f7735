/*
 * Supplies Moxy with the view state for ManualRechargePresenter, creating a new ChatViewState on
 * each call.
 */
package com.tallafen.visitor.presentation.presenter.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import view.ChatViewState

open class `ManualRechargePresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return ChatViewState()
    }
}
