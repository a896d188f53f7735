/*
 * Gives Moxy a new PaymentViewState per call, which stores view commands and replays them when a
 * view reattaches.
 */
package com.tallafen.visitor.presentation.presenter.payment

import checkout.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class ManualRechargePresenterViewStateProvider : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
