/*
 * Gives Moxy a new VideoViewState on each request, which holds the video presenter's view
 * commands.
 */
package com.tallafen.visitor.presentation.presenter.video

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.tutorial.presentation.VideoViewState

class `VideoViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = VideoViewState()
}
