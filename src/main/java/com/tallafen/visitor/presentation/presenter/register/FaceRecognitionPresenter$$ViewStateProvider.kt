/*
 * Supplies Moxy with a RecordViewState, through which FaceRecognitionPresenter's view commands are
 * held and replayed to attached views.
 */
package com.tallafen.visitor.presentation.presenter.register

import app.views.RecordViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FaceRecognitionPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return RecordViewState()
  }
}
