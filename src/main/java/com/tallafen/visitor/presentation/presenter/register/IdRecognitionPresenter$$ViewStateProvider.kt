/*
 * Supplies Moxy with a RecordButtonViewState, through which IdRecognitionPresenter's view commands
 * are held and replayed to attached views.
 */
package com.tallafen.visitor.presentation.presenter.register

import app.views.RecordButtonViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IdRecognitionPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return RecordButtonViewState()
  }
}
