/*
 * Supplies Moxy with a new MediaViewState whenever a view state is requested, so commands sent to
 * the media chooser view are recorded and replayed.
 */
package com.tallafen.visitor.presentation.presenter.conversations

import chat.ui.MediaViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MediaChooserPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return MediaViewState()
    }
}
