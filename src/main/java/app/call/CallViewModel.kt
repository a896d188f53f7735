/*
 * Runs one call screen from setup to teardown and exposes its state to the UI.
 * onAvailabilityChanged(true) loads facility details, saves the call, then startCall runs
 * prepareCall, loads the recharge mode, registers the socket listener and starts check-in and
 * status polling. Seconds from the call status feed viewState, trigger recharge at fixed
 * thresholds and end the call at zero. Every end path goes through finishCall, which lets only its
 * first caller tear down, save the duration and emit events through the single events channel.
 */
package app.call

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.core.CallRequest
import core.FacilityWrapper
import app.dto.CallStatus
import app.dto.CallWrapper
import app.call4.SendStatus
import app.calls.usecases.CallUsecases
import app.recharge.ManualRechargePayload
import app.recharge.RechargeMode
import app.recharge.RechargeResult
import callstate.CallEvent
import callstate.ViewStateFactory
import callstate.ViewStateFactory.WarningState
import pusher.PusherEvent
import pusher.PusherHolder
import pusher.PusherListener
import reporting.CrashReporter
import threading.AppDispatchers
import events.SocketEvent
import entity.CallEntity
import app.ui2.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import java.math.BigDecimal
import timber.log.Timber

/**
 * Subclasses supply the call data, settings and the prepare and finish hooks; when registered as a
 * lifecycle observer, stopping the owner hangs up.
 */
abstract class CallViewModel(
    private val dispatchers: AppDispatchers,
    private val usecases: CallUsecases,
    private val stateFactory: ViewStateFactory,
    private val pusherHolder: PusherHolder,
    private val crashlytics: CrashReporter
    ) : BaseViewModel(), DefaultLifecycleObserver {

    companion object

    abstract val callInfo: CallRequest
    abstract val settings: CallWrapper
    abstract fun prepareCall()
    abstract fun onCallFinished()

    abstract val isRechargeAllowed: Boolean

    private var checkInJob: Job? = null
    /**
     * Written only by the callDurationJob collector and added to the stored duration when the call
     * is saved.
     */
    private var elapsedSeconds: Int = 0
    /**
     * Set once inside finishCall under a lock and never reset, so a view model ends at most one
     * call.
     */
    private var finishing = false
    /**
     * Stays NONE until initRechargeState finishes, and drops back to NONE once a recharge reports
     * no further extension.
     */
    private var rechargePossible = RechargeMode.NONE

    protected val _facilityDetails = MutableStateFlow<FacilityWrapper?>(null)
    private val _callStarted = MutableStateFlow(false)
    private val _callDuration = MutableStateFlow(0)
    protected val _remainingSeconds = MutableStateFlow(0)
    private val _warningVisible = MutableStateFlow(false)
    private val _adminMessage = MutableStateFlow<String?>(null)
    private val _caldaDorAvailable = MutableStateFlow(false)
    /**
     * An unbuffered channel, so sendEvent suspends until the UI collects, and each event reaches
     * one collector only.
     */
    private val events = Channel<CallEvent>()

    val eventFlow = events.receiveAsFlow()

    private val _warningState : StateFlow<WarningState> = combine(
        _adminMessage, _warningVisible, ::createWarningState
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), WarningState())

    /**
     * _remainingSeconds is combined only so that its changes trigger a rebuild, since its value is
     * ignored; isFeatureEnabled and isRechargeAllowed are read again on each rebuild.
     */
    val viewState = combine(
        _facilityDetails,
        _callDuration,
        _remainingSeconds,
        _callStarted,
        _warningState
    ){ facilityDetails, callDuration, _, callStarted, warningState ->
        stateFactory.create(
            ViewStateFactory.Params(
                facilityDetails = facilityDetails,
                requestFacilitySettings = isFeatureEnabled(),
                callDuration = callDuration,
                callStarted = callStarted,
                isRechargeAllowed = isRechargeAllowed,
                warningState = warningState
            )
        )
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), CallViewState()
    )

    /**
     * Only logs; a failed start does not end the call.
     */
    private val startErrorHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
        crashlytics.log("Call ${callInfo.id} pub ${callInfo.callId} between visitor " +
                "and inmate ${callInfo.inmateId} can't be estabished.", throwable)
    }

    /**
     * Shared by most launches here, so their failures go to startErrorHandler on the IO
     * dispatcher.
     */
    protected val coroutineContext: CoroutineContext = dispatchers.io + startErrorHandler

    /**
     * Routes socket events; any type not listed is ignored.
     */
    private val pusherListener = object : PusherListener {
        override fun onEvent(event: PusherEvent) {
            when (event.type) {
                SocketEvent.CALL_DISCONNECTED -> handleCallDisconnected(event)
                SocketEvent.ADMIN_WARNING -> updateWarningVisible(event)
                SocketEvent.ADMIN_MESSAGE -> processRecharge(event)
                SocketEvent.VISITOR_LOGIN -> finishCall()
                else -> {}
            }
        }
    }

    /**
     * Unlike the start handler, a check-in failure ends the call with cause "CheckInFailed".
     */
    private val checkInErrorHandler = CoroutineExceptionHandler { _, throwable ->
        crashlytics.log("Call ${callInfo.id} pub ${callInfo.callId} between visitor " +
                "and inmate ${callInfo.inmateId} can't be checked in.", throwable)
        Timber.e(throwable)
        finishCall("CheckInFailed")
    }

    /**
     * Started by trackCallDuration on call start, and keeps only the latest value, so
     * elapsedSeconds counts from the first emission until finishCall cancels it.
     */
    private val callDurationJob = viewModelScope.launch(coroutineContext, CoroutineStart.LAZY) {
        usecases.callDuration.observe().collect {
            elapsedSeconds = it
        }
    }

    /**
     * Any failure while reporting errors shows the NOT_SENT message instead.
     */
    private val sendErrorHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
        sendEvent(CallEvent.ShowMessage(stateFactory.createMessage(SendStatus.NOT_SENT)))
    }

    private fun processRecharge(event: PusherEvent) {
        // Non-string data clears the admin message to null.
        _adminMessage.update { event.data as? String }
    }

    private fun updateWarningVisible(event: PusherEvent) {
        // Any non-null payload shows the warning; a null payload hides it.
        _warningVisible.update { event.data != null }
    }

    private fun handleCallDisconnected(event: PusherEvent) {
        // Only a disconnect for this call's id ends it; events for other calls are dropped.
        val disconnectedCallId = event.data as? String
        val isSameCall = disconnectedCallId == callInfo.id
        if (isSameCall) finishCall()
    }

    private fun createWarningState(message: String?, warningVisible: Boolean) : WarningState {
        return WarningState(message, warningVisible)
    }

    private fun isFeatureEnabled(): Boolean {
        return settings.facility().featureFlag == "1"
    }

    /**
     * Kept in checkInJob so finishCall can stop it; a COMPLETE status ends the call and shows the
     * reason before hanging up.
     */
    private fun startCheckIn() {
        checkInJob = viewModelScope.launch (dispatchers.io + checkInErrorHandler) {
            val result = usecases.inmateCallStatus.observe(callInfo.callId)
            result.collect { data ->
                if (data.status == CallStatus.COMPLETE) finishCall(additionalInfo = "Inmate disconnected")
            }
        }
    }

    /**
     * initRechargeState runs in its own coroutine, so rechargePossible may still be NONE while the
     * listener and pollers start.
     */
    private fun startCall() = viewModelScope.launch(coroutineContext) {
        prepareCall()
        _callStarted.update {
            true
        }
        initRechargeState()
        subscribeToPusher()
        startCheckIn()
        startCallStatusChecking()
    }

    private fun subscribeToPusher() {
        pusherHolder.set(pusherListener)
    }

    private fun startCallStatusChecking() = viewModelScope.launch(coroutineContext) {
        val callStatus = usecases.callStatus.observe(callInfo.id)
        // Each emission is the seconds value; e.g. 36, 35 (offer shown if AUTO), then 30 (recharge
        // starts), and 0 or less finishes the call.
        callStatus.collect { newSeconds ->
            _callDuration.update {
                newSeconds
            }
            // Offer auto recharge at 35 seconds left, recharge at 30
            if (newSeconds <= 0) finishCall("MaxCallDurationReached")
            if (newSeconds == 35) updateCaldaDorAvailability()
            if (newSeconds == 30) startRecharge()
        }
    }

    /**
     * Starts the lazy collector; a second start on the same job does nothing.
     */
    private fun trackCallDuration() = viewModelScope.launch(coroutineContext) {
        callDurationJob.start()
    }

    /**
     * The outcome goes through handleRechargeResult like any other recharge.
     */
    private fun makeCaldaDor() = viewModelScope.launch(coroutineContext) {
        val caldaDor = usecases.caldaDorAccount(callInfo.id)
        handleRechargeResult(caldaDor)
    }

    private fun initRechargeState() = viewModelScope.launch(coroutineContext) {
        rechargePossible = usecases.getRechargeState.execute(callInfo)
    }

    private fun updateCaldaDorAvailability() {
        // The offer becomes visible only in AUTO mode.
        _caldaDorAvailable.update { rechargePossible == RechargeMode.AUTO }
    }

    /**
     * Hides the offer first; in NONE mode nothing else happens.
     */
    private fun startRecharge() {
        _caldaDorAvailable.update { false }
        when (rechargePossible) {
            RechargeMode.NONE -> {}
            RechargeMode.MANUAL -> requestManualRecharge()
            RechargeMode.AUTO -> makeCaldaDor()
        }
    }

    /**
     * A successful recharge refreshes the status source so the new seconds arrive through
     * startCallStatusChecking; if no extension is possible, later thresholds skip recharging.
     */
    fun handleRechargeResult(result: RechargeResult) {
        if (result.isRecharged) {
            usecases.callStatus.refresh()
        }
        if (!result.isExtensionPossible) {
            rechargePossible = RechargeMode.NONE
        }
    }

    fun notifyCallReady() {
        sendEvent(CallEvent.Ready)
    }

    /**
     * A null balance is sent as zero, but a null paymentScope returns without asking for a
     * recharge.
     */
    private fun requestManualRecharge() {
        val requestData = ManualRechargePayload(callInfo.id, callInfo.inmateId, callInfo.balance
            ?: BigDecimal.ZERO, callInfo.paymentScope ?: return)
        sendEvent(CallEvent.Recharge(requestData))
    }

    private fun getFacilitySettings() = viewModelScope.launch(coroutineContext) {
        // Without a facility id the call is neither saved nor started.
        val facilityId = settings.facility().id ?: return@launch
        _facilityDetails.update {
            usecases.facilityDetails.load(facilityId)
        }
        saveCall(settings.facility())
        startCall()
        trackCallDuration()
    }

    /**
     * Adds elapsed seconds to the stored duration, e.g. 120 + 45 = 165; a null duration stays
     * null.
     */
    private fun saveCallWithDuration() = saveCall(callEntity = settings.facility().copy(duration = settings.facility().duration?.plus(elapsedSeconds)))
    private fun saveCall(callEntity: CallEntity) = viewModelScope.launch(coroutineContext) {
        usecases.saveCall(callEntity)
    }

    fun hangUp() {
        finishCall("HangupRequested")
    }

    private fun sendEvent(event : CallEvent) = viewModelScope.launch {
        events.send(event)
    }

    fun finishCall(cause : String = "HangupRequested", additionalInfo: String? = null) = viewModelScope.launch(coroutineContext) {
        // The check and set of finishing happen under one lock, so concurrent callers such as
        // hangUp and a disconnect event cannot both tear down.
        synchronized(this@CallViewModel) {
            if (finishing) return@launch
            finishing = true
        }
        checkInJob?.cancel()
        // A failed server finish is only logged so local teardown still runs; cancellation is
        // rethrown so the coroutine can still be cancelled.
        try {
            usecases.finishCall(callInfo.callId, cause)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
        }
        onCallFinished()
        // Stops the elapsed counter before its value is added to the saved duration.
        callDurationJob.cancel()
        saveCallWithDuration()
        // With no extra reason the UI hangs up at once; otherwise it shows the reason first.
        if (additionalInfo == null) sendEvent(CallEvent.Hangup())
        else exitWithDelay(additionalInfo)
    }

    /**
     * Shows the reason, waits two seconds, then hangs up.
     */
    private fun exitWithDelay(reason: String) = viewModelScope.launch  {
        sendEvent(CallEvent.ShowMessage(reason))
        delay(2.seconds)
        sendEvent(CallEvent.Hangup())
    }

    fun onAvailabilityChanged(isAvailable: Boolean) {
        // Unavailable only notifies the UI; available starts the whole setup chain.
        if (!isAvailable) sendEvent(CallEvent.Unavailable)
        else getFacilitySettings()
    }

    /**
     * The result of the report is turned into a message for the UI.
     */
    fun onErrorReported(errors: String) = viewModelScope.launch(dispatchers.io + sendErrorHandler) {
        val errorReport = usecases.reportError(errors, callInfo.id)
        sendEvent(CallEvent.ShowMessage(stateFactory.createMessage(errorReport)))
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        // Leaving the screen ends the call; later finish requests then return early.
        hangUp()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        // Detaches the listener so socket events no longer reach this view model.
        pusherHolder.remove(pusherListener)
    }
}
