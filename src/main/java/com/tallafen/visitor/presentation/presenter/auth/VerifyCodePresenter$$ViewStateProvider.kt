/*
 * Gives VerifyCodePresenter its VerifyCodeViewState; Moxy locates this class through the
 * presenter's name.
 */
package com.tallafen.visitor.presentation.presenter.auth

import authview.VerifyCodeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `VerifyCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Fresh on each call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = VerifyCodeViewState()
}
