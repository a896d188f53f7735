/*
 * Presenter for a help screen: on first view attach it loads support info, toggles the loading
 * indicator around the request and shows questions and contacts or a network error. Notification
 * counts are pushed to the view only after getNotificationsCount is called. Back and navigation go
 * through the router, and every subscription is added to the shared disposables.
 */
package com.tallafen.visitor.presentation.presenter.account

import android.util.MalformedJsonException
import presenter.factory.Api
import com.tallafen.visitor.presentation.BasePresenter
import java.net.SocketTimeoutException
import java.io.IOException
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.navigation.screens.NotificationListScreen
import app.notifications2.NotificationRepository
import io.reactivex.rxkotlin.plusAssign
import app.util2.applyAsync
import com.tallafen.visitor.ui.fragment.account.Question
import timber.log.Timber
import app.views2.QuestionsView

@InjectViewState
class HelpPresenter(
    private val router: AppNavigator,
    private val api: Api,
    private val notificationRepository: NotificationRepository
) : BasePresenter<QuestionsView>() {

	/**
	 * Returning true tells the caller the back press was consumed.
	 */
	fun onBackPressed(): Boolean {
		router.goBack()
		return true
	}

	fun getNotificationsCount() {
        // Each call adds another subscription, so calling twice delivers each count twice.
        disposables += notificationRepository.observeCount()
			.applyAsync()
			.subscribe(
                { count -> viewState.onPageSelected(count) },
				{ Timber.e(it) }
			)
	}

	override fun onFirstViewAttach() {
        disposables += api.supportInfo
            .applyAsync()
			.doOnSubscribe { viewState.setLoading(true) }
			.doOnEvent { _, _ -> viewState.setLoading(false) }
			.subscribe(
                { response ->
                    if (response.ok) {
                        // A response that isn't ok is dropped with no view update.
                        viewState.showQuestions(requireNotNull(response.body).questions.map { Question(it.title, it.answer) })
                        // The body is smart-cast as non-null after requireNotNull on the previous
                        // line.
                        viewState.showContacts(response.body.contacts)
                    }
                },
                {
                    // Malformed JSON, timeouts and other I/O failures show a network error; every
                    // failure is logged, and loading is already cleared.
                    Timber.e(it)
                    // Failures other than these only reach the log.
                    if (it is MalformedJsonException || it is SocketTimeoutException || it is IOException) {
                        viewState.showNetworkError()
                    }
                }
            )
	}

	fun navigateToHelp() {
		// Despite the method name, this opens the notification list screen.
		router.navigateTo(NotificationListScreen)
	}
}
