/*
 * Supplies Moxy with a MediaViewState, through which DocumentCropPresenter's view commands are
 * held and replayed to attached views.
 */
package com.tallafen.visitor.presentation.presenter.register

import app.views.MediaViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DocumentCropPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return MediaViewState()
  }
}
