package com.tallafen.visitor.presentation.presenter.account

import app.chat.Notification
import app.inmate.NotificationWithInmateStatus
import app.nav.screen.ScreenNavigator
import app.navigation.screens.AppNavigator
import app.navigation.screens.ChooseFundsScreen
import app.navigation.screens.ConversationScreen
import app.notifications2.NotificationRepository
import app.util2.applyAsync
import app.views2.TermsView
import com.tallafen.visitor.presentation.BasePresenter
import moxy.InjectViewState
import timber.log.Timber

/**
 * The visitor's stored notifications: the list with its count, a swiped row removed, the action
 * clearing them all, and a row's add-funds or conversation option opening that screen.
 */
@InjectViewState
class NotificationsPresenter(
    private val router: AppNavigator,
    private val flowRouter: ScreenNavigator,
    private val repository: NotificationRepository
) : BasePresenter<TermsView>() {

    override fun onFirstViewAttach() {
        disposables.add(
            repository.getAll().applyAsync()
                .subscribe({ viewState.showTermsList(it.map { n -> NotificationWithInmateStatus(n, null) }) }, Timber::e)
        )
        disposables.add(repository.observeCount().applyAsync().subscribe(viewState::showTermsVersion, Timber::e))
    }

    fun onNotificationClicked(notification: Notification) {
        disposables.add(repository.delete(notification.id).applyAsync().subscribe({}, Timber::e))
    }

    fun onActionClicked() {
        disposables.add(repository.deleteAll().applyAsync().subscribe({}, Timber::e))
    }

    fun onAddFundsClicked(inmateId: String) = router.navigateTo(ChooseFundsScreen(inmateId))

    fun onMessageItemClicked(inmateId: String, message: String? = null) = router.navigateTo(ConversationScreen(inmateId))

    /**
     * The list opens in a tab's flow or in the main container; the tabs' flow router leaves it
     * in either.
     */
    fun onBackPressed() = flowRouter.exit()
}
