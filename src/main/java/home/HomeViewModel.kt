/*
 * Keeps the home screen's state and reacts to the owning screen's lifecycle. A local inmate list
 * is combined with pending inmates, scheduled visits, a notification count and a busy flag into
 * one state flow, while one-shot navigation and dialog events go out through a channel read as a
 * flow. onCreate adds the navigation listener and starts mirroring inmates. onResume refreshes
 * data and listens for credit changes until onPause, and the heartbeat stream is collected between
 * onStart and onStop. Background work runs on the io dispatcher under a handler that reports and
 * logs uncaught errors.
 */
package home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.chat.AvailabilityStatus
import app.core.NewInmateBalance
import app.home.HomeUsecases
import app.inmate5.Inmate
import app.nav.screen.NavEvent
import app.nav.screen.NavEventDispatcher
import app.nav.screen.NavEventListener
import app.nav.screen.SaveInmateEvent
import app.repository.InmateListSource
import app.ui2.BaseViewModel
import coroutines.dispatchers.Dispatchers
import data.connection.ConnectionManager
import events.SocketEvent
import home.state.HomeViewState
import home.state.HomeViewStateMapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pusher.PusherEvent
import pusher.PusherHolder
import pusher.PusherListener
import timber.log.Timber
import visit.Visit

class HomeViewModel(
    dispatchers: Dispatchers,
    private val notifier: NavEventDispatcher,
    private val pusherHolder: PusherHolder,
    private val stateFactory: HomeViewStateMapper,
    private val usecases: HomeUsecases,
    private val mivatiaRepository: InmateListSource,
    private val heartbeat : ConnectionManager
) : BaseViewModel() {

    /**
     * Null when no heartbeat collection is running; unsubscribeFromHeartbeat resets it so the next
     * onStart launches a fresh collector.
     */
    private var heartbeatJob: Job? = null
    /**
     * Starts empty and is filled only by observeMivatia; updateInmateBalance looks inmates up
     * here, so before the first emission no inmate is found.
     */
    private val mivatia : MutableStateFlow<List<Inmate>> = MutableStateFlow(emptyList())

    /**
     * combine calls createState only after each of the five flows has emitted once, so until then
     * state holds the default HomeViewState(); Eagerly starts collecting at construction and runs
     * until viewModelScope is cancelled.
     */
    val state = combine(
        mivatia,
        usecases.pendingMivatia.invoke(),
        usecases.scheduledVisits.invoke(),
        usecases.notificationCount.invoke(),
        Busy,
        ::createState
    ).stateIn(viewModelScope, SharingStarted.Eagerly, HomeViewState())

    /**
     * A rendezvous channel: send suspends until a collector receives, which is why sendEvent
     * launches a coroutine per event, and each event reaches only one collector.
     */
    private val eventChannel = Channel<HomeEventHandler.HomeEvent>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Only coroutines launched with coroutineContext reach this handler; sendEvent launches
     * without it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        emitError(e)
        Timber.e(e)
    }

    private val coroutineContext = dispatchers.io + exceptionHandler

    private val pusherListener = object : PusherListener {
        override fun onEvent(event: PusherEvent) {
            // Every other Pusher event type is ignored.
            if (event.type == SocketEvent.CHANGED_CREDITS) {
                updateInmateBalance(event)
            }
        }
    }

    private val notifierListener = object : NavEventListener {
        override fun onEvent(event: NavEvent) {
            when (event) {
                is SaveInmateEvent -> saveInmate(event.inmate)
            }
            // Runs for every navigation event, not only SaveInmateEvent.
            heartbeat.reset()
        }
    }

    /**
     * Reads its own first emission from the use case rather than the mivatia flow, so it does not
     * depend on observeMivatia, which onCreate starts right after it.
     */
    private fun checkAllMivatiaVisible() = viewModelScope.launch(coroutineContext) {
        // Waits for the first list emitted by the source.
        val allMivatia = usecases.observeMivatia.invoke().first()
        // Only mivatia whose visibility is "1" go into the dialog; an empty result shows nothing.
        val invisibleIds = allMivatia.filter { it.visibility == "1" }
        if (invisibleIds.isNotEmpty()) {
            sendEvent(HomeEventHandler.HomeEvent.ShowWarningDialog(invisibleIds))
        }
    }

    private fun createState(
        mivatia: List<Inmate>,
        pendingMivatia: List<Inmate>,
        scheduledVisits: List<Visit>,
        notificationCount: Int,
        loading: Boolean) =
        stateFactory.createViewState(
            mivatia,
            pendingMivatia,
            scheduledVisits,
            notificationCount,
            loading
        )

    /**
     * clearBusy sits in finally so the busy flag is cleared even when refresh throws; the
     * exception then reaches exceptionHandler.
     */
    private fun getMivatia() = viewModelScope.launch(coroutineContext) {
        markBusy()
        try {
            mivatiaRepository.refresh()
        } finally {
            clearBusy()
        }
    }

    /**
     * Launched alongside getMivatia by refreshData; each pairs its own markBusy with clearBusy.
     */
    private fun getVisits() = viewModelScope.launch(coroutineContext) {
        markBusy()
        try {
            usecases.downloadVisits()
        } finally {
            clearBusy()
        }
    }

    /**
     * The collection runs until viewModelScope is cancelled; onCreate starts it once.
     */
    private fun observeMivatia() = viewModelScope.launch(coroutineContext) {
        usecases.observeMivatia.invoke().collect { mivatia ->
            this@HomeViewModel.mivatia.value = mivatia
        }
    }

    private fun refreshData() {
        getMivatia()
        getVisits()
    }

    private fun saveInmate(inmate: Inmate) = viewModelScope.launch(coroutineContext) {
        usecases.saveInmate(inmate)
    }

    /**
     * Without coroutineContext this runs on viewModelScope's own dispatcher and bypasses
     * exceptionHandler.
     */
    private fun sendEvent(event: HomeEventHandler.HomeEvent) = viewModelScope.launch {
        eventChannel.send(event)
    }

    private fun subscribeToHeartbeat() {
        // Keeps a repeated onStart from starting a second collector.
        if (heartbeatJob?.isActive == true) return

        heartbeatJob = viewModelScope.launch(coroutineContext) {
            usecases.heartbeat.stream().collect {
                // mapValues keeps the keys and converts each value; each balance is passed as its
                // plain string form.
                usecases.updateInmateStateAndCredits(
                    // Both enums list the same availabilities in the same order.
                    it.status.mapValues { (_, status) -> AvailabilityStatus.values()[status.ordinal] },
                    it.creditBalances.mapValues { (_, balance) -> balance.toPlainString() },
                )
            }
        }
    }

    private fun unsubscribeFromHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * Data of any other type does nothing; if no inmate in mivatia has the event's id, find yields
     * null and that null is passed on.
     */
    private fun updateInmateBalance(event: PusherEvent) = viewModelScope.launch(coroutineContext) {
           (event.data as? NewInmateBalance)?.let {
               usecases.updateMivatiaCreditBalance.updateInmateBalance(
                   mivatia.value.find { inmate -> inmate.id == it.inmateId },
                   it.balance
               )
            }
    }

    /**
     * runCatching turns a failure of changeStatusVisibility into a false result event, so
     * exceptionHandler never sees it; true is sent only when the call returns normally.
     */
    fun onAppearClicked(mivatia: List<Inmate>) = viewModelScope.launch(coroutineContext) {
        runCatching {
            usecases.changeStatusVisibility(mivatia)
            sendEvent(HomeEventHandler.HomeEvent.VisibilityStatusChanged(true))
        }.onFailure {
            sendEvent(HomeEventHandler.HomeEvent.VisibilityStatusChanged(false))
        }
    }

    fun onInmateTapped(inmate: Inmate) = sendEvent(HomeEventHandler.HomeEvent.NavigateToInmateDetails(inmate))

    fun onInmateActionClicked(inmate: Inmate) = sendEvent(HomeEventHandler.HomeEvent.NavigateToConversation(inmate.id))

    /**
     * Only the first scheduled visit of the current state is used; with no visits nothing is sent
     * and the result is null.
     */
    fun onVisitSelected() = state.value.scheduledVisits.firstOrNull()?.let { visit ->
        sendEvent(HomeEventHandler.HomeEvent.NavigateToVisitDetails(visit.id))
    }

    fun onRefreshClicked() = sendEvent(HomeEventHandler.HomeEvent.NavigateToOverview)

    fun onSettingsClicked() = sendEvent(HomeEventHandler.HomeEvent.NavigateToVisits)

    fun onNotificationsClicked() = sendEvent(HomeEventHandler.HomeEvent.NavigateToList)

    fun onMessagesClicked() = sendEvent(HomeEventHandler.HomeEvent.NavigateToAlerts)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The listener is added here and removed only in onDestroy, so save requests are handled
        // for the whole created lifetime.
        notifier.addListener(notifierListener)
        checkAllMivatiaVisible()
        observeMivatia()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        notifier.removeListener(notifierListener)
        helper.dispose()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pairs with the addListener in onResume, so credit updates are applied only while the
        // screen is resumed.
        pusherHolder.removeListener(pusherListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Refreshes data on every resume, not just the first one.
        refreshData()
        heartbeat.reset()
        pusherHolder.addListener(pusherListener)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Pairs with unsubscribeFromHeartbeat in onStop.
        subscribeToHeartbeat()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unsubscribeFromHeartbeat()
    }
}
