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

@InjectViewState
class TutorialsPresenter(
        private val router: AppNavigator,
        private val api: Api) : BasePresenter<TextListView>() {

    fun goBack() {
        router.goBack()
    }

    override fun onFirstViewAttach() {
        // With subscribeBy the first lambda handles errors, so a failed request hides the
        // suggestions.
        disposables += api
                .getTutorials()
                .applyAsync()
                .subscribeBy(
                        { viewState.hideSuggestions() }
                ) {
                    // A response with a null body also hides suggestions rather than showing an
                    // empty list.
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
