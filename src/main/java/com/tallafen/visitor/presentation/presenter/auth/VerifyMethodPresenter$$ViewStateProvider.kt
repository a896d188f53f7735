/*
 * Supplies VerifyMethodPresenter, whose view is CameraTypes, with a CameraTypesViewState; Moxy
 * finds it by name.
 */
package com.tallafen.visitor.presentation.presenter.auth

import views.CameraTypesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `VerifyMethodPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // New per call.
        return CameraTypesViewState()
    }
}
