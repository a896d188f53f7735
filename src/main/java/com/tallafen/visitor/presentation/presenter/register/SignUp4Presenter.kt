/*
 * Drives a screen that lists a visitor's connected inmates with their balances and online status,
 * and routes the sign-up's navigation. Inmates come from the local store by visitor id. Each
 * non-empty list is mapped for display and joined to a heartbeat stream: the repository's when
 * loadBalance was called first, the service's otherwise. Each heartbeat that carries balances
 * redraws the list and its total. A newer inmate list disposes the previous heartbeat
 * subscription, so only the latest list's stream stays live. Choosing an inmate checks its
 * facility before handing the inmate to the payment gateway and opening the funds screen.
 */
package com.tallafen.visitor.presentation.presenter.register

import air.HomeWAV.R
import auth.AuthHolder
import app.chat.AvailabilityStatus
import app.chat.ChatState
import app.core.FacilityConfig
import com.tallafen.visitor.model.HeartbeatService
import com.tallafen.visitor.presentation.BasePresenter
import app.notifications3.InmateDao
import app.mvp.viewstate.BalanceView
import app.signup.Inmate
import facility.FacilityRepository
import heartbeat.HeartbeatRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.rx2.rxCompletable
import mivatia.usecases.DownloadMivatia
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.navigation.screens.ChooseFundsScreen
import app.navigation.screens.NotificationListScreen
import app.navigation.screens.TransferFundsScreen
import app.navigation.screens.VerifyMethodScreen
import app.navigation.screens.WelcomeScreen
import app.notifications2.NotificationRepository
import app.payment2.PaymentGateway
import navigation.Screens
import timber.log.Timber

@InjectViewState
class SignUp4Presenter(private var router: AppNavigator, private val authHolder: AuthHolder,
                       private val inmateDao: InmateDao, private val paymentGateway: PaymentGateway,
                       private val notificationRepository: NotificationRepository,
                       private val heartbeatRepository: HeartbeatRepository,
                       private val facilityRepository: FacilityRepository,
                       private val downloadMivatia: DownloadMivatia)
    : BasePresenter<BalanceView>() {

    private var selectedInmate: Inmate? = null

    /**
     * Holds the live heartbeat subscription so the next inmate list can dispose it before
     * subscribing again; it is also added to disposables, so clearSubscriptions ends it too.
     */
    private var heartbeatDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Set by loadBalance, which only the main screen calls: the balances then come from its
     * heartbeat.
     */
    private var fromMain = false

    /**
     * Whether the screen was opened from a deep link.
     */
    var pendingPayment = false
        private set

    fun setPendingPayment(fromDeepLink: Boolean) {
        pendingPayment = fromDeepLink
    }

    /**
     * Ends the subscriptions added to disposables: the inmate loads, the notification count, the
     * download and the heartbeat.
     */
    fun clearSubscriptions() = disposables.clear()

    fun loadBalance() {
        fromMain = true
    }

    /**
     * Reads the flag at call time, so loadBalance has to run first for the heartbeat repository to
     * feed the balances; otherwise the service stream does.
     */
    fun loadMivatiaForUser() = loadInmate(fromMain)

    /**
     * Downloads the visitor's inmates into the store that loadInmate reads; in the sign-up, they hold
     * the ones that the add-connection step has just added.
     */
    fun refreshMivatia() {
        // Download errors are only logged; new inmates reach the screen through the store stream
        // that loadInmate observes, not through this call.
        disposables += rxCompletable { downloadMivatia() }.subscribe({}, { Timber.e(it) })
    }

    fun onBackPressed(): Boolean {
        // Always reports the back press as handled once the router has exited.
        router.exit()
        return true
    }

    fun navigateToSummary() {
        router.navigateTo(NotificationListScreen)
    }

    fun navigateToBack() {
        router.replaceScreen(VerifyMethodScreen)
    }

    /** The sign-up's end: the main screen, through the welcome slides the first time. */
    fun navigateToSupport() {
        router.navigateTo(if (authHolder.isWelcomeShown()) Screens.MainScreen() else WelcomeScreen)
    }

    fun navigateToAlternate() {
        router.navigateTo(TransferFundsScreen)
    }


    fun sendHeartbeat() {
        heartbeatRepository.doHeartbeat()
    }

    private fun showMivatia(mivatia: List<Inmate>) {
        viewState.showBalance(mivatia.sumOf { it.balance.toDouble() })
        viewState.showConnections(mivatia)
    }

    fun loadInmate(fromMain: Boolean) {
        // Without a signed-in user or visitor id nothing is subscribed. The filter drops empty
        // lists, so an empty store neither clears the shown list nor starts a heartbeat
        // subscription.
        authHolder.user?.visitorId?.let { visitorId ->
            disposables += inmateDao.fetchMivatiaByVisitor(visitorId)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isNotEmpty() }
                .subscribe(InmateLoader(fromMain, this), InmateLoader.InmateErrorLogger())
        }
    }

    fun loadNotificationsCount() {
        // Each count is forwarded on the main thread; an error is only logged, and the count
        // stream stops there.
        disposables += notificationRepository.observeCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewState.onCountChanged(it) }, NotificationsErrorLogger)
    }

    fun selectInmate(inmate: Inmate) {
        // Stored before the facility lookup, so it holds the last tapped inmate even when the
        // facility turns out not to be selectable.
        selectedInmate = inmate
        // The loading indicator is shown on subscribe and hidden by doFinally, which runs on
        // success, error and disposal alike.
        disposables() += facilityRepository.getFacility(inmate.facilityId)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showLoading() }
            .doFinally { viewState.hideLoading() }
            .subscribe({ selectedFacility ->
                if (isFacilitySelectable(selectedFacility)) {
                    // The inmate is published to the gateway's holder before navigation, so it is
                    // already there when ChooseFundsScreen opens.
                    paymentGateway.inmateHolder().onNext(inmate)
                    router.navigateTo(ChooseFundsScreen(inmate.inmateId))
                } else {
                    viewState.showMessageRes(R.string.option_is_on_available)
                }

            }, ItemClickErrorLogger)
    }

    // A facility is selectable when it allows at least one kind of funds (the connected inmate
    // carries no talk-to-me flag of its own).
    private fun isFacilitySelectable(selectedFacility: FacilityConfig?): Boolean {
        // A missing facility (null) fails both "== false" checks, so the inmate is never
        // selectable and the unavailable message is shown.
        return selectedFacility?.isTalkToMeFundsDisabled == false ||
                selectedFacility?.isGeneralFundsDisabled == false
    }

    private object NotificationsErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * Captures fromMain when loadInmate runs, so every list this stream emits uses the heartbeat
     * source chosen then.
     */
    private class InmateLoader(private val fromMain: Boolean, private val presenter: SignUp4Presenter)
        : Function1<List<app.chat.Inmate>, Unit> {

        override fun invoke(mivatia: List<app.chat.Inmate>) {
            // Null row fields get display defaults: balance "0.00", empty names and ids.
            val displayedMivatia = mivatia.map(Inmate::fromChat)
            // fromMain picks the heartbeat source: the repository subject from the main screen, the
            // service stream otherwise. The inmates' download publishes the subject on its IO thread
            // and the service answers on its own, so both are shown on the main one.
            presenter.heartbeatDisposable?.dispose()
            if (fromMain) {
                presenter.disposables += presenter.heartbeatRepository.heartbeatState
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PaymentsMerger(displayedMivatia, presenter), PaymentsErrorLogger())
                    .also { presenter.heartbeatDisposable = it }
            } else {
                presenter.disposables += HeartbeatService
                    .observeResponse().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PricesMerger(displayedMivatia, presenter), PricesErrorLogger())
                    .also { presenter.heartbeatDisposable = it }
            }
        }

        /**
         * Accepts a null state: a null response or null balances leaves the display unchanged.
         */
        private class PaymentsMerger(private val list: List<Inmate>, private val presenter: SignUp4Presenter) : Function1<ChatState?, Unit> {
            override fun invoke(response: ChatState?) {
                val status = response?.status
                // An empty balance map is skipped, so the last shown list stays. Otherwise each
                // inmate gets its balance and status by inmateId, with "0.00" and OFFLINE when
                // absent: with balances {A: "5.00"} and inmates A and B, A shows 5.00, B shows
                // 0.00 and the total is 5.0.
                response?.balances?.let { balances ->
                    if (balances.isNotEmpty()) {
                        presenter.showMivatia(list.map { inmate ->
                            inmate.copy(
                                balance = balances[inmate.inmateId] ?: "0.00",
                                onlineStatus = status?.get(inmate.inmateId) ?: AvailabilityStatus.OFFLINE
                            )
                        })
                    }
                }
            }
        }

        /**
         * Same merge as PaymentsMerger, but for the service stream, whose state is non-null, so
         * only the balance map's emptiness gates the redraw.
         */
        private class PricesMerger(private val list: List<Inmate>, private val presenter: SignUp4Presenter) : Function1<ChatState, Unit> {
            override fun invoke(response: ChatState) {
                val status = response?.status
                response.balances.let { balances ->
                    if (balances.isNotEmpty()) {
                        presenter.showMivatia(list.map { inmate ->
                            inmate.copy(
                                balance = balances[inmate.inmateId] ?: "0.00",
                                onlineStatus = status?.get(inmate.inmateId) ?: AvailabilityStatus.OFFLINE
                            )
                        })
                    }
                }
            }
        }

        /**
         * A heartbeat error is only logged and ends that subscription; balances stay as last shown
         * until the next inmate list subscribes again.
         */
        private class PaymentsErrorLogger : Function1<Throwable, Unit> {
            override fun invoke(e: Throwable) {
                Timber.e(e)
            }
        }

        private class PricesErrorLogger : Function1<Throwable, Unit> {
            override fun invoke(e: Throwable) {
                Timber.e(e)
            }
        }

        /**
         * Logs store errors; the inmate subscription ends and the screen keeps whatever it showed
         * before.
         */
        class InmateErrorLogger : Function1<Throwable, Unit> {
            override fun invoke(e: Throwable) {
                Timber.e(e)
            }
        }
    }

    /**
     * Logs facility lookup errors; no navigation or message follows, and doFinally still hides the
     * loading indicator.
     */
    private object ItemClickErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(t: Throwable) {
            Timber.e(t)
        }
    }
}
