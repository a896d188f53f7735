package com.tallafen.visitor.presentation.presenter.register

import air.HomeWAV.R
import auth.AuthHolder
import app.chat.AccountSettings
import app.chat.AvailabilityStatus
import app.chat.ChatState
import chat.InmateEntity
import com.tallafen.visitor.model.HeartbeatService
import com.tallafen.visitor.presentation.BasePresenter
import app.notifications3.InmateDao
import app.facility.data.FacilityRepository
import heartbeat.HeartbeatRepository
import mivatia.Inmate
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.navigation.screens.ChooseFundsScreen
import app.navigation.screens.NotificationListScreen
import app.navigation.screens.TransferFundsScreen
import app.navigation.screens.VerifyMethodScreen
import app.notifications2.NotificationRepository
import app.payment3.PaymentRepository
import subscriptions.plusAssign
import timber.log.Timber
import util.observeOnMainThread
import util.toMainThread
import app.views.VoiceView

@InjectViewState
class SignUp4Presenter(private var router: AppNavigator, private val authHolder: AuthHolder,
                       private val inmateDao: InmateDao, private val paymentGateway: PaymentRepository,
                       private val notificationRepository: NotificationRepository,
                       private val heartbeatRepository: HeartbeatRepository,
                       private val facilityRepository: FacilityRepository)
    : BasePresenter<VoiceView>() {

    private var selectedInmate: Inmate? = null

    fun onBackPressed(): Boolean {
        router.exit()
        // Returning true marks the back press as handled.
        return true
    }

    fun navigateToSummary() {
        router.navigateTo(NotificationListScreen)
    }

    fun navigateToBack() {
        // Replaces rather than pushes, so this screen is not kept on the back stack.
        router.replaceScreen(VerifyMethodScreen)
    }

    fun navigateToAlternate() {
        router.navigateTo(TransferFundsScreen)
    }


    fun sendHeartbeat() {
        heartbeatRepository.doHeartbeat2()
    }

    private fun showMivatia(mivatia: List<Inmate>) {
        viewState.showAmount(mivatia.sumOf { it.balance.toDouble() })
        viewState.showVoices(mivatia)
    }

    fun loadInmate(fromMain: Boolean) {
        // Without a logged-in user or visitor id nothing is loaded.
        authHolder.user()?.visitorId()?.let { visitorId ->
            disposables += inmateDao.observeMivatiaByVisitor(visitorId)
                .observeOnMainThread()
                .filter { it.isNotEmpty() }
                .subscribe(InmateLoader(fromMain, this), InmateLoader.InmateErrorLogger())
        }
    }

    fun loadNotificationsCount() {
        disposables += notificationRepository.observeCount()
            .observeOnMainThread()
            .subscribe({ viewState.onPageSelected(it) }, NotificationsErrorLogger)
    }

    fun selectInmate(inmate: Inmate) {
        // Stored before the request because isFacilitySelectable reads it when the facilities
        // arrive.
        selectedInmate = inmate
        disposables += facilityRepository.getFacilities().toMainThread()
            .doOnSubscribe { viewState.showIdle() }
            .doFinally { viewState.hideIdle() }
            .subscribe({ facilities ->
                val selectedFacility = facilities.firstOrNull { it.id == inmate.facilityId }
                if (isFacilitySelectable(selectedFacility)) {
                    // The inmate is pushed to cardSubject before navigating, so it is already
                    // emitted when ChooseFundsScreen opens.
                    paymentGateway.cardSubject.onNext(inmate)
                    router.navigateTo(ChooseFundsScreen(inmate.inmateId))
                } else {
                    viewState.showMessage(R.string.option_is_on_available)
                }

            }, ItemClickErrorLogger)
    }

    // A facility is selectable when it allows at least one kind of funds, unless the selected
    // inmate uses talk-to-me funds and the facility has them disabled.
    private fun isFacilitySelectable(selectedFacility: AccountSettings?): Boolean {
        // A facility missing from the list (null) fails both "== false" checks, so the inmate is
        // never selectable and the unavailable message is shown.
        return (selectedFacility?.isTalkToMeFundsDisabled() == false ||
                selectedFacility?.isGeneralFundsDisabled() == false) &&
                !(selectedInmate?.talkToMeEnabled == true && selectedFacility.isTalkToMeFundsDisabled())
    }

    private object NotificationsErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            Timber.e(e)
        }
    }

    private class InmateLoader(private val fromMain: Boolean, private val presenter: SignUp4Presenter)
        : Function1<List<InmateEntity>, Unit> {

        override fun invoke(mivatia: List<InmateEntity>) {
            val displayedMivatia = mivatia.map {
                // Null entity fields get display defaults: approved "false", balance "0.00", empty
                // names and ids. Only a favorite value of "1" counts as favorite.
                Inmate(it.approved ?: "false", it.balance ?: "0.00", it.inmateId ?: "",
                    it.facilityId, it.firstName ?: "", it.lastName, it.facilityName ?: "", it.paymentSettings,
                    it.talkToMeEnabled, it.favorite == "1", presenter.authHolder.user()?.userName(), it.status ?: AvailabilityStatus.OFFLINE)
            }
            // fromMain picks the heartbeat source. The repository subject is used from the main
            // screen, the service stream otherwise.
            if (fromMain) {
                presenter.disposables += presenter.heartbeatRepository.getResponseSubject()
                    .subscribe(PaymentsMerger(displayedMivatia, presenter), PaymentsErrorLogger())
            } else {
                presenter.disposables += HeartbeatService
                    .observeResponse().subscribe(PricesMerger(displayedMivatia, presenter), PricesErrorLogger())
            }
        }

        private class PaymentsMerger(private val list: List<Inmate>, private val presenter: SignUp4Presenter) : Function1<ChatState?, Unit> {
            override fun invoke(response: ChatState?) {
                val status = response?.status
                // A null response or empty balances leaves the shown list unchanged. An inmate
                // with no balance entry shows "0.00", and one with no status entry shows OFFLINE.
                response?.balances?.let { balances ->
                    if (balances.isNotEmpty()) {
                        presenter.showMivatia(list.map { inmate ->
                            inmate.copy(
                                balance = balances[inmate.inmateId] ?: "0.00",
                                status = status?.get(inmate.inmateId) ?: AvailabilityStatus.OFFLINE
                            )
                        })
                    }
                }
            }
        }

        private class PricesMerger(private val list: List<Inmate>, private val presenter: SignUp4Presenter) : Function1<ChatState, Unit> {
            override fun invoke(response: ChatState) {
                val status = response?.status
                response.balances.let { balances ->
                    if (balances.isNotEmpty()) {
                        presenter.showMivatia(list.map { inmate ->
                            inmate.copy(
                                balance = balances[inmate.inmateId]!!,
                                status = status?.get(inmate.inmateId) ?: AvailabilityStatus.OFFLINE
                            )
                        })
                    }
                }
            }
        }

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

        class InmateErrorLogger : Function1<Throwable, Unit> {
            override fun invoke(e: Throwable) {
                Timber.e(e)
            }
        }
    }

    private object ItemClickErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(t: Throwable) {
            Timber.e(t)
        }
    }
}
