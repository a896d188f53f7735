/*
 * Loads the tutorial list once, when the first view attaches, and shows it; the list is hidden on
 * error or when the body is null. Picking a tutorial opens its URL in the video screen through the
 * app navigator, while back goes through the flow navigator.
 */
package com.tallafen.visitor.presentation.presenter.home

import presenter.factory.Api
import com.tallafen.visitor.presentation.BasePresenter
import app.ext.applyAsync
import messaging.view.TextListView
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.navigation.screens.VideoViewScreen
import app.nav.screen.ScreenNavigator

@InjectViewState
class TutorialsPresenter(
        private val router: AppNavigator,
        private val flowRouter: ScreenNavigator,
        private val api: Api) : BasePresenter<TextListView>() {

    /** The tutorials are a screen of the home tab's flow, so back leaves that flow's screen. */
    fun goBack() {
        flowRouter.exit()
    }

    override fun onFirstViewAttach() {
        // The first lambda handles errors and the trailing one handles success, so a failed
        // request also hides the list.
        disposables += api
                .getTutorials()
                .applyAsync()
                .subscribeBy(
                        { viewState.hideSuggestions() }
                ) {
                    when {
                        it.body != null -> viewState.showSuggestions(it.body)
                        else -> viewState.hideSuggestions()
                    }
                }
    }

    fun openTutorial(url: String) {
        router.navigateTo(VideoViewScreen(url))
    }
}
