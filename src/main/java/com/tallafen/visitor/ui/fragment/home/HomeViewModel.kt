/*
 * Builds the home screen's state and one-off navigation events from use-case flows, heartbeat
 * updates and push call-status events. The five sources combine into one state flow through the
 * mapper, while inmate lists from observeMivatia are first copied into mivatiaFlow. Public open
 * methods and internal checks send events through a channel that the screen consumes. Work runs on
 * the io dispatcher with a shared error handler. Lifecycle callbacks decide when listeners are
 * registered, when data is reloaded and when push events are received.
 */
package com.tallafen.visitor.ui.fragment.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import chat.CreditsChanged
import app.chat.Inmate
import com.tallafen.visitor.base.mvvm.BaseViewModel
import app.home.HomeViewState
import app.home.HomeViewStateMapper
import app.dispatch.Dispatchers
import app.usecases.HomeUsecases
import heartbeat.HeartbeatRepository
import ui.home.HomePresenter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import model.photo.Visit
import pusher.CallStatusEvent
import pusher.CallStatusListener
import pusher.PusherHolder
import screens.SaveInmate
import app.navigation.screens.ScreenEventBus
import screens.ScreenListener
import timber.log.Timber

class HomeViewModel(
    dispatcher: Dispatchers,
    private val heartbeatRepository: HeartbeatRepository,
    private val notifier: ScreenEventBus,
    private val pusherHolder: PusherHolder,
    private val stateFactory: HomeViewStateMapper,
    private val usecases: HomeUsecases
) : BaseViewModel() {

    /**
     * Holds the latest list from observeMivatia so that createState and updateInmateBalance can
     * read it synchronously; it starts empty until collectMivatia runs in onCreate.
     */
    private var mivatiaFlow = MutableStateFlow<List<Inmate>>(emptyList())
    /**
     * combine emits only after each of the five sources has emitted once. Until then, and from
     * construction because of SharingStarted.Eagerly, state.value is the default HomeViewState().
     */
    val state = combine(
        mivatiaFlow,
        usecases.pendingMivatia.flow(),
        usecases.scheduledVisits.flow(),
        usecases.notificationCount.flow(),
        refreshing(),
        ::createState
    ).stateIn(viewModelScope, SharingStarted.Eagerly, HomeViewState())

    /**
     * A channel with default capacity makes send suspend until a collector takes the event, and
     * receiveAsFlow hands each event to just one collector, so events are not replayed.
     */
    private val eventChannel = Channel<HomePresenter.Event>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Sends uncaught failures from coroutines started with context to handleError and logs them.
     * It is used as both the context element and the handler.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handleError(exception)
            Timber.e(exception)
        }
    }

    /**
     * Every coroutine launched with this runs on the io dispatcher and reports uncaught exceptions
     * to exceptionHandler.
     */
    private val context = dispatcher.io + exceptionHandler

    /**
     * hideLoading runs whether execute returns or throws; a thrown exception then goes to
     * exceptionHandler.
     */
    private fun loadMivatia() = viewModelScope.launch(context) {
        showLoading()
        try {
            usecases.downloadMivatia.execute()
        } finally {
            hideLoading()
        }
    }

    private fun loadVisits() = viewModelScope.launch(context) {
        showLoading()
        try {
            usecases.downloadVisits.execute()
        } finally {
            hideLoading()
        }
    }

    private fun collectMivatia() = viewModelScope.launch(context) {
        usecases.observeMivatia.flow().collect {
            mivatiaFlow.value = it
        }
    }

    /**
     * The two downloads run concurrently as separate coroutines, and each shows and hides loading
     * on its own.
     */
    private fun loadInitialData() {
        loadMivatia()
        loadVisits()
    }

    private fun saveInmate(inmate: Inmate) = viewModelScope.launch(context) {
        usecases.saveInmate.save(inmate)
    }

    /**
     * Launched without context, so it runs on viewModelScope's default dispatcher and a suspended
     * send does not hold up the caller.
     */
    private fun sendEvent(event: HomePresenter.Event) = viewModelScope.launch {
        eventChannel.send(event)
    }

    /**
     * Each heartbeat emission pushes its status and balances into the inmate data. The collection
     * lasts as long as viewModelScope.
     */
    private fun subscribeToHeartbeat() = viewModelScope.launch(context) {
        usecases.observeHeartbeatState.flow().collect {
            usecases.updateInmateStateAndCredits.update(it.status, it.balances)
        }
    }

    private fun updateInmateBalance(event: CallStatusEvent) = viewModelScope.launch(context) {
        // Only CreditsChanged payloads are handled; other data ends the coroutine. If no inmate in
        // mivatiaFlow has the matching id, null is passed on.
        val changed = event.data as? CreditsChanged ?: return@launch
        val inmate = mivatiaFlow.value.firstOrNull { it.id == changed.inmateId }
        usecases.updateMivatiaCreditBalance(inmate, changed.credits)
    }

    private val callStatusListener = CallStatusListener {
        when (it.type) {
            CallStatusEvent.Type.changed_credits -> updateInmateBalance(it)
            else -> Unit
        }
    }

    /**
     * Any screen event triggers doHeartbeat2, and a SaveInmate event also saves its inmate first.
     */
    private val screenListener = ScreenListener {
        if (it is SaveInmate) saveInmate(it.inmate)
        heartbeatRepository.doHeartbeat2()
    }

    private fun createState(
        mivatia: List<Inmate>,
        pendingMivatia: List<Inmate>,
        visits: List<Visit>,
        notificationCount: Int,
        refreshing: Boolean
    ): HomeViewState {
        return stateFactory.toHomeViewState(
            mivatia,
            pendingMivatia,
            visits,
            notificationCount,
            refreshing
        )
    }

    // Shows the warning dialog for the mivatia whose status is "1".
    private fun checkAllMivatiaVisible() {
        viewModelScope.launch(context) {
            // Reads the first list emitted by the source flow rather than the initial value held
            // by mivatiaFlow. Later emissions are not checked again.
            val currentMivatia = usecases.observeMivatia.flow()
                .take(1)
                .first()
            // For statuses ["0","1","1"], the dialog gets the two matching inmates. If every
            // status is "0", no event is sent.
            val hiddenMivatia = currentMivatia.any { it.status == "1" }
            if (!hiddenMivatia) return@launch
            val mivatia = currentMivatia.filter { it.status == "1" }
            sendEvent(HomePresenter.Event.ShowWarningDialog(mivatia))
        }
    }

    /**
     * On success the screen receives VisibilityStatusChanged(true). Any exception from
     * changeStatusVisibility is caught here and becomes false instead of reaching
     * exceptionHandler.
     */
    fun onAppearClicked(mivatia: List<Inmate>) = viewModelScope.launch(context) {
        runCatching {
            usecases.changeStatusVisibility(mivatia)
            sendEvent(HomePresenter.Event.VisibilityStatusChanged(true))
        }.onFailure {
            sendEvent(HomePresenter.Event.VisibilityStatusChanged(false))
        }
    }

    fun openInmateDetails(inmate: Inmate) = sendEvent(HomePresenter.Event.NavigateToInmateDetails(inmate))

    fun openConversation(inmate: Inmate) = sendEvent(HomePresenter.Event.NavigateToConversation(inmate.id))

    /**
     * Uses the first scheduled visit in the current state snapshot. With no visits, nothing is
     * sent and null is returned.
     */
    fun openVisitDetails() = state.value.scheduledVisits.firstOrNull()?.let {
        sendEvent(
            HomePresenter.Event.NavigateToVisitDetails(it.slotId)
        )
    }

    fun openMessages() = sendEvent(HomePresenter.Event.NavigateToMessages)

    fun openSchedule() = sendEvent(HomePresenter.Event.NavigateToSchedule)

    fun openInmateList() = sendEvent(HomePresenter.Event.NavigateToInmateList)

    fun openSettings() = sendEvent(HomePresenter.Event.NavigateToSettings)

    /**
     * The setup here runs once per creation, while the data reload happens on every resume.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        notifier.addListener(screenListener)
        subscribeToHeartbeat()
        checkAllMivatiaVisible()
        collectMivatia()
    }

    /**
     * Removing the listener matches addListener in onCreate, so screen events stop reaching this
     * instance.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        notifier.removeListener(screenListener)
        disposables().dispose()
    }

    /**
     * Push call-status events are received only between onResume and onPause.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pusherHolder.unsubscribe(callStatusListener)
    }

    /**
     * Each resume downloads inmates and visits again and requests a heartbeat before subscribing
     * to push events.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        loadInitialData()
        heartbeatRepository.doHeartbeat2()
        pusherHolder.subscribe(callStatusListener)
    }
}
