/*
 * Drives a detail screen for one inmate, covering name, balance, id, availability, call
 * permission, scheduled visit counts and fund-sharing flags, plus toggling calls, updating those
 * flags, deleting and navigating. Most entry points read the lateinit inmate, so setInmate must
 * run before onFirstViewAttach or any action. On first attach it starts a coroutine that collects
 * inmate updates and opens Rx subscriptions to the shared inmate list, visits and fund state. Rx
 * work is tracked in disposables, and the coroutine lives in scope, which onDestroy cancels.
 * Changes to calls and deletions are pushed both into the shared BehaviorSubject list and into
 * InmateDao.
 */
package com.tallafen.visitor.presentation.presenter.home

import air.HomeWAV.R
import app.chat.AvailabilityStatus
import app.chat.Inmate
import app.conversation.usecases.InmateObserver
import app.dispatch.Dispatchers
import app.inmate2.InmateAccountService
import app.nav.screen.ConversationScreen
import app.nav.screen.NotificationListScreen
import app.nav.screen.ScreenNavigator
import app.notifications2.NotificationRepository
import app.notifications3.InmateDao
import app.recharge.CaldaDorState
import app.rx.addTo
import app.rx.plusAssign
import app.ext.applyAsync
import app.visits.VisitMessages
import app.response.ApiResponse
import com.tallafen.visitor.presentation.BasePresenter
import heartbeat.HeartbeatRepository
import io.reactivex.Single
import java.math.BigDecimal
import io.reactivex.subjects.BehaviorSubject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.inmate5.toStored
import app.views.BalanceView
import model.photo.MivatiaResponse
import moxy.InjectViewState
import timber.log.Timber

/**
 * Presenter for details of [Inmate].
 */
@InjectViewState
class InmateDetailPresenter(
    private val dispatcher: Dispatchers,
    private val router: ScreenNavigator,
    private val notificationRepository: NotificationRepository,
    private val inmateDao: InmateDao,
    private val observeInmateDetails: InmateObserver,
    private val interactor: InmateAccountService,
    private val subject: BehaviorSubject<List<Inmate>>,
    private val heartbeatRepository: HeartbeatRepository,
    private val resources: VisitMessages,
) : BasePresenter<BalanceView>() {

    /**
     * Logs uncaught failures of coroutines launched with it. Passing CoroutineExceptionHandler,
     * the handler's companion key, makes the context treat this element as its exception handler.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    /**
     * Runs on the UI dispatcher. SupervisorJob keeps one failing child from cancelling the others.
     */
    private val scope = CoroutineScope(dispatcher.ui + SupervisorJob())
    /**
     * True from first attach until destroy, so a delete that finishes after destroy does not call
     * router.exit.
     */
    private var attached = false

    /**
     * Assigned only by setInmate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var inmate: Inmate
    /**
     * Last fund state the server returned; onCaldaDorStateChanged restores the view to it when an
     * update fails.
     */
    private var caldaDorState: CaldaDorState = CaldaDorState()

    /**
     * Loads the delete confirmation text for the inmate and shows it.
     */
    fun requestDeleteMessage() {
        getDeleteConfirmation()
    }


    /**
     * Replaces both visit texts with fallback messages.
     */
    private fun onLoadError(e: Throwable) {
        Timber.e(e)
        viewState.showMessageText(resources.getUnknownVisitsText())
        viewState.showVisits(resources.getScheduledVisitsLoadError())
    }

    /**
     * Handles an error while changing whether calls are allowed.
     * @param e exception
     */
    private fun onVisibilityChangeError(e: Throwable) {
        Timber.e(e)
        // The stored caldaDor is unchanged on error, so this resets the switch to its previous
        // position.
        viewState.setCallsAllowed(isCallsAllowed)
    }

    /**
     * A null response or body does nothing. The subject list is only rewritten when it already
     * holds a value.
     */
    private fun onVisibilityChanged(response: ApiResponse<Inmate>?) {
        Timber.d("onVisibilityChanged: new state = ${response?.body?.caldaDor}")
        response?.body?.let {
            inmate.caldaDor = it.caldaDor
            viewState.setCallsAllowed(isCallsAllowed)
            subject.value?.let { mivatia ->
                val newInmateList = mivatia.filterNot { inmateDb -> inmateDb.id == inmate.id }.toMutableList()
                newInmateList.add(inmate)
                subject.onNext(newInmateList)
            }

            // The save runs through applyAsync and its result is ignored.
            disposables += Single.fromCallable { inmateDao.insert(inmate) }
                .applyAsync()
                .subscribe()
        }
    }

    /**
     * Always shows the total and the no-visits message first, then overwrites the latter only when
     * matching visits exist.
     */
    private fun onVisitsLoaded(response: ApiResponse<MivatiaResponse>?) {
        val mivatiaResponse = response?.body
        // Keeps only visits whose inmateId equals this inmate's externalId; a null response leaves
        // this null.
        val inmateVisits = mivatiaResponse?.visits?.filter { it.inmateId == inmate.externalId }
        val confirmedCount = inmateVisits?.size ?: 0
        viewState.showMessageText(resources.getScheduledVisitsText(confirmedCount))
        viewState.showVisits(resources.getNoScheduledVisitsMessage())

        if (inmateVisits == null || confirmedCount == 0) return


        // Status checks ignore case. For example, three visits with statuses confirmed, CONFIRMED
        // and Approved give pendingCount 2 and completeCount 1.
        val pendingCount = inmateVisits.count { it.status.equals("CONFIRMED", true) }
        val completeCount = inmateVisits.count { it.status.equals("APPROVED", true) }
        viewState.showVisits(resources.getScheduledAndPendingVisitsText(pendingCount, completeCount))
    }

    /**
     * Fills the view from the emitted inmate, but the call switch reads the presenter's own inmate
     * through isCallsAllowed.
     */
    private fun showInmate(inmate: Inmate) {
        viewState.showName(inmate.displayName ?: "")
        viewState.showBalance(BigDecimal(inmate.balance ?: "0"))
        // Falls back to the internal id when inmateId is null.
        viewState.showInmateId(inmate.inmateId ?: inmate.id)
        viewState.setCallsAllowed(isCallsAllowed)
        viewState.showCreditBalance(BigDecimal(inmate.balance ?: "0"))
        viewState.showPaymentStatus(inmate.availability ?: AvailabilityStatus.OFFLINE)
    }

    /**
     * Handles an error while deleting the inmate.
     * @param error exception
     */
    private fun onDeleteFailed(error: Throwable?) {
        // A null error is ignored.
        if (error == null) return
        viewState.showError(error.localizedMessage)
        Timber.e(error)
    }

    /**
     * Only an ok response leads to the local delete. A failed response or a failed delete shows
     * the deletion error.
     */
    private fun onDeleteSuccess(response: ApiResponse<List<Inmate>>?) {
        if (response?.isOk() == true) {
            Single.fromCallable { inmateDao.deleteById(inmate.id) }
                .applyAsync()
                .subscribe(
                    {
                        // Removes this inmate from the shared list so other observers stop showing
                        // it.
                        subject.value?.let { mivatia ->
                            val newMivatia = mivatia.filterNot { inmateDb -> inmateDb.id == inmate.id }
                            subject.onNext(newMivatia)
                        }
                        viewState.showMessageRes(R.string.inmate_deletion_success)
                        closeIfAttached()
                    },
                    {
                        viewState.showMessageRes(R.string.inmate_deletion_error)
                    }
                )
                .addTo(disposables)
        } else {
            viewState.showMessageRes(R.string.inmate_deletion_error)
        }
    }

    /**
     * Called after a successful delete.
     */
    private fun closeIfAttached() {
        if (attached) {
            router.exit()
        }
    }

    /**
     * Calls count as allowed when caldaDor is null or "0"; any other value, such as "1",
     * disallows them.
     */
    private val isCallsAllowed: Boolean
        get() = inmate.caldaDor == null || inmate.caldaDor == "0"

    /**
     * Prefers the server's HTML text converted to plain text. Empty text or a failed request falls
     * back to a message built from the name, or an empty name when it is null.
     */
    private fun getDeleteConfirmation() {
        disposables += interactor.fetchAccount(inmate.id)
            .applyAsync()
            .subscribe({
                val text = it.body?.text
                if (text.isNullOrEmpty()) {
                    viewState.showInmateName(resources.getDeleteDraraLix(inmate.name.orEmpty()))
                } else {
                    viewState.showInmateName(resources.htmlToPlainText(text))
                }
            }, {
                Timber.e(it)
                viewState.showInmateName(resources.getDeleteDraraLix(inmate.name.orEmpty()))
            })
    }

    /**
     * Sets the inmate to show; null is ignored.
     * @param inmate passed inmate
     */
    fun setInmate(inmate: app.inmate5.Inmate?) {
        // A null argument keeps any previously stored inmate.
        if (inmate != null) {
            this.inmate = inmate.toStored()
        }
    }

    /**
     * Requesting the state that is already in effect does nothing.
     */
    fun onAllowCallsClicked(newState: Boolean) {
        Timber.d("onAllowCallsClicked: new state=$newState; current=$isCallsAllowed")

        if (isCallsAllowed == newState) return

        // The general control stays disabled while the request runs; doFinally re-enables it on
        // success and on error.
        disposables += interactor.changeInmate(inmate.id)
            .doOnSubscribe { viewState.setGeneralCaldaDorEnabled(false) }
            .doFinally { viewState.setGeneralCaldaDorEnabled(true) }
            .subscribe(::onVisibilityChanged, ::onVisibilityChangeError)
    }

    /**
     * Called when the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        attached = false
        // Cancelling scope stops the inmate collection started in onFirstViewAttach.
        scope.cancel()
    }

    /**
     * Called when the first view is attached.
     */
    override fun onFirstViewAttach() {
        attached = true
        // Null emissions are skipped.
        scope.launch(exceptionHandler) {
            observeInmateDetails.observeInmate(inmate.id).collect { inmate ->
                inmate?.let(::showInmate)
            }
        }

        // BehaviorSubject replays its latest list at once. If that list lacks this inmate, first
        // throws and the empty error handler ends this subscription silently.
        disposables += subject
            .map { mivatia -> mivatia.first { it.id == inmate.id } }
            .subscribe({ updatedInmate ->
                if (updatedInmate == inmate) {
                    return@subscribe
                }
                viewState.showBalance(BigDecimal(updatedInmate.balance ?: "0"))
                viewState.showPaymentStatus(updatedInmate.availability ?: AvailabilityStatus.OFFLINE)
                // Only caldaDor is copied into the stored inmate; balance and availability are
                // only displayed.
                if (inmate.caldaDor != updatedInmate.caldaDor) {
                    inmate.caldaDor = updatedInmate.caldaDor
                    viewState.setCallsAllowed(isCallsAllowed)
                }
            }, { })

        disposables += interactor.getRegistration()
            .subscribe(::onVisitsLoaded, ::onLoadError)

        // Errors are only logged, leaving caldaDorState at its default.
        disposables += interactor.getCaldaDor(inmate.id)
            .subscribe({
                caldaDorState = it
                viewState.showCaldaDor(it)
            }, {
                Timber.e(it)
            })
    }

    /**
     * On failure the view goes back to the last confirmed state. For example, after the user
     * toggles talk-to-me funds and the server rejects the change, the earlier flags are shown
     * again with an error message.
     */
    fun onCaldaDorStateChanged(talkToMeFunds: Boolean, generalFunds: Boolean) {
        disposables += interactor.updateCaldaDor(inmate.id, talkToMeFunds, generalFunds)
            .doOnSubscribe { viewState.setTalkToMeCaldaDorEnabled(false) }
            .doFinally { viewState.setTalkToMeCaldaDorEnabled(true) }
            .subscribe({
                caldaDorState = it
                viewState.showCaldaDor(it)
            }, {
                viewState.showCaldaDor(caldaDorState)
                viewState.showMessageRes(R.string.caldador_update_error)
                Timber.e(it)
            })
    }

    fun navigateToEdit() {
        router.navigateTo(ConversationScreen(inmate.id))
    }

    fun navigateToDefault() {
        router.navigateTo(NotificationListScreen)
    }

    fun stopHeartbeat() {
        heartbeatRepository.doHeartbeat()
    }

    fun getNotificationsCount() {
        // Keeps pushing each new count until the disposables are cleared.
        disposables += notificationRepository.observeCount()
            .applyAsync()
            .subscribe({
                viewState.onCountChanged(it)
            }, {
                Timber.e(it)
            })
    }

    /**
     * Always reports the back press as handled.
     */
    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    fun onDeleteInmate() {
        // Results go to onDeleteSuccess, or to onDeleteFailed on error.
        interactor.deleteAccount(inmate.id)
            .subscribe(::onDeleteSuccess, ::onDeleteFailed)
            .addTo(disposables)
    }

    /**
     * Logs the exception and does not rethrow it.
     */
    private class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key)
        : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }
}
