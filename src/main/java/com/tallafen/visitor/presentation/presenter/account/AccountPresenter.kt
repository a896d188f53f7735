/*
 * Drives the account screen: it fills the view from the user cached in AuthHolder, sends menu
 * actions to their screens through AppNavigator, and handles notification toggling, account
 * deletion and logout. Notification changes update the cached user at once and revert it if the
 * server call fails. Deleting the account leads into logout, which navigates to login only after
 * the logout request completes. Rx work is held in compositeDisposable, and the ScreenEventBus
 * listener is added on first attach and removed in release.
 */
package com.tallafen.visitor.presentation.presenter.account

import app.views2.ChatView
import air.HomeWAV.R
import app.auth.AuthInteractor
import auth.AuthHolder
import com.tallafen.visitor.presentation.BasePresenter
import com.tallafen.visitor.ui.activity.auth.LoginActivity.LoginAction
import app.notifications3.InmateDao
import io.reactivex.disposables.Disposable
import app.facility.data.FacilityRepository
import app.ui.PhoneNumberFormatter
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.navigation.screens.ScreenEventBus
import navigation.ScreenEventListener
import navigation.Screens
import app.navigation.screens.SealedScreen
import app.navigation.screens.AuxiliaryScreen
import app.navigation.screens.EditAccountScreen
import app.navigation.screens.EditPhotosScreen
import app.navigation.screens.FlowTermsScreen
import app.navigation.screens.HelpScreen
import app.navigation.screens.HistoryScreen
import app.navigation.screens.NotificationListScreen
import app.navigation.screens.PaymentMethodsScreen
import app.navigation.screens.ReportBugScreen
import app.navigation.screens.SecondaryFragmentScreen
import app.navigation.screens.SignUp4Screen
import app.navigation.screens.TestVideoScreen
import app.notifications2.NotificationRepository
import app.account.AccountDeleter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.util2.applyAsync
import timber.log.Timber

@InjectViewState
class AccountPresenter(private val router: AppNavigator, private val authHolder: AuthHolder, private val authInteractor: AuthInteractor,
                       private val accountInteractor: AccountDeleter, private val notificationRepository: NotificationRepository,
                       private val facilityRepository: FacilityRepository, private val inmateDao: InmateDao,
                       private val notifier: ScreenEventBus, private val factory: PhoneNumberFormatter) : BasePresenter<ChatView>() {

    private var subscription: Disposable? = null
    /**
     * Set on the first logout call and never reset here, so later calls, including any after a
     * failed logout, return without doing anything.
     */
    private var loggingOut: Boolean = false
    /**
     * Kept as one instance so the listener added in onFirstViewAttach is the same one that release
     * removes.
     */
    private val notifierListener = object : ScreenEventListener {
        override fun onEvent(event: SealedScreen) {
            // Events are ignored here
        }
    }

    /**
     * Does nothing without a cached user or when the value is unchanged. The cached flag is set
     * first, and the registration request runs in the background; if it fails, the error is
     * logged and the cached flag is restored.
     */
    private fun updateNotifications(enabled: Boolean) {
        val user = authHolder.user ?: return
        if (user.isNotificationSubscriptionEnabled != enabled) {
            authHolder.user = user.copy(isNotificationSubscriptionEnabled = enabled)
            // The revert copies whatever user is cached at failure time, so other fields changed
            // meanwhile survive and only the flag returns to !enabled; for example, cached true
            // with enabled false gives false now and true again on error.
            accountInteractor.updateRegistration(isNotificationSubscriptionEnabled = enabled).applyAsync()
                    .subscribeBy(onError = {
                        Timber.e(it)
                        authHolder.user = authHolder.user?.copy(isNotificationSubscriptionEnabled = !enabled)
                    })
        }
    }

    private fun closeScreen() {
        router.goBack()
        // dispose, unlike clear, leaves the container disposed, so any disposable added to it
        // afterwards is disposed at once.
        compositeDisposable.dispose()
    }

    private fun logout() {
        if (loggingOut) {
            return
        }
        loggingOut = true
        // A logout error is only logged, so no navigation happens in that case.
        authInteractor.logout()
                .applyAsync()
                .doOnComplete { router.navigateTo(Screens.LoginScreen(LoginAction.NONE)) }
                .subscribeBy(onError = { Timber.e(it) })
                .addTo(compositeDisposable)
    }

    fun openFlaggedScreen() {
        router.navigateTo(SignUp4Screen(true))
    }

    fun openSecondaryFragment() {
        router.navigateTo(SecondaryFragmentScreen)
    }

    fun openNotificationList() {
        router.navigateTo(NotificationListScreen)
    }

    fun openPaymentMethods() {
        router.navigateTo(PaymentMethodsScreen)
    }

    fun openAuxiliary() {
        router.navigateTo(AuxiliaryScreen)
    }

    fun openReportBug() {
        router.navigateTo(ReportBugScreen)
    }

    fun bindAccountInfo() {
        var user = authHolder.user ?: return
        viewState.showMessage(user.firstName + " " + user.lastName)
        viewState.setInputText(factory.format(user.phone.orEmpty()))
        viewState.showInfo(user.email.orEmpty())
        // With a photo URL the subtitle gets it; without one the email is shown as a hint instead.
        if (user.personImageUrl != null) {
            viewState.showSubtitle(user.personImageUrl)
        } else {
            viewState.showHint(user.email.orEmpty())
        }
        // For example, street1 "1 Main St", city "Springfield", usState "IL" and zipCode "62701"
        // become "1 Main St, Springfield IL 62701 ", keeping the trailing space.
        viewState.showWarning3(user.street1 + ", " + user.city + " " + user.usState + " " + user.zipCode + " ")

    }

    fun enableNotifications() {
        updateNotifications(true)
    }

    fun openFlowTerms() {
        router.navigateTo(FlowTermsScreen)
    }

    fun openTestVideo() {
        router.navigateTo(TestVideoScreen)
    }

    fun disableNotifications() {
        updateNotifications(false)
    }

    fun showProgress() {
        viewState.setSendEnabled(true)
    }

    fun release() {
        notifier.removeListener(notifierListener)
        if (subscription != null) {
            subscription!!.dispose()
        }
    }

    fun getNotificationsCount() {
        // Each call adds another subscription, and every emitted count is passed to onPageSelected
        // until the container is cleared or disposed.
        compositeDisposable += notificationRepository.observeCount()
                .applyAsync()
                .subscribe({
                    viewState.onPageSelected(it)
                }, {
                    Timber.e(it)
                })
    }

    override fun onFirstViewAttach() {
        // Without a cached user nothing is shown and the event listener is not registered.
        var user = authHolder.user ?: return

        viewState.showMessage(user.email.orEmpty())
        factory.format(user.phone.orEmpty())
        viewState.showInfo(user.email.orEmpty())
        if (user.pin != null) {
            viewState.showError(user.pin)
        }
        if (user.personImageUrl != null) {
            viewState.showSubtitle(user.personImageUrl)
        }
        // The send control mirrors whether the notification subscription is enabled.
        viewState.setSendEnabled(user.isNotificationSubscriptionEnabled)
        notifier.addListener(notifierListener)
        viewState.showWarning3(user.street1 + ", " + user.city + " " + user.usState + " " + user.zipCode + " ")

    }

    fun openEditPhotos() {
        router.navigateTo(EditPhotosScreen)
    }

    fun onBackPressed(): Boolean {
        closeScreen()
        // Always reports the back press as handled after navigating back.
        return true
    }

    fun showLoadingState() {
        viewState.clearInput()
    }

    fun onDeletionConfirmed() {
        // Success logs out, which then leads to login; failure shows the delete_account_error
        // string and logs the error.
        compositeDisposable += accountInteractor.deleteAccount()
                .subscribe({
                    logout()
                }, {
                    viewState.showErrorCode(R.string.delete_account_error)
                    Timber.e(it)
                })
    }

    fun openEditAccount() {
        router.navigateTo(EditAccountScreen)
    }

    fun showAccountState(hasAccount: Boolean) {
        if (hasAccount) {
            viewState.hideKeyboard()
        } else {
            viewState.finishChat()
        }
    }

    fun openHelp() {
        router.navigateTo(HelpScreen)
    }

    fun openHistory() {
        router.navigateTo(HistoryScreen)
    }

    fun onLogoutClicked() {
        logout()
    }
}
