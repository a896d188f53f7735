/*
 * Drives one call screen: once recharge is enabled it loads facility details, saves the call, and
 * starts the timer, socket listening, check-in and call status observation. It folds several state
 * flows into one view state. Remaining-time values from the status stream trigger the auto or
 * manual recharge and end the call at zero. Socket events, check-in completion or failure, and
 * lifecycle stop all lead to finishCall, whose teardown runs at most once. One-off UI effects go
 * out through a channel, and subclasses supply the call data and the timer and release hooks.
 */
package com.tallafen.visitor.ui.fragment.calls

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.calls.usecases.CallUsecases
import app.call.ui.CallViewState
import app.call.ui2.CallStatusFormatter
import app.call.ui2.CallStatusFormatter.WarningState
import app.call.ui2.Effect
import app.chat.AccountSettings
import app.chat.Call
import app.chat.CallStatus
import app.chat.IncomingCall
import app.dispatch.Dispatchers
import app.recharge.ManualRechargePayload
import app.recharge.RechargeResult
import app.recharge.RechargeType
import app.response.CallWrapper
import app.ui2.BaseViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.domain.CheckIn as CallStatusUpdate
import app.domain.SendResult
import events.SocketEvent
import timber.log.Timber
import pusher.PusherEvent
import pusher.PusherHolder
import pusher.PusherListener

abstract class CallViewModel(
    private val dispatcher: Dispatchers,
    private val useCases: CallUsecases,
    private val stateFactory: CallStatusFormatter,
    private val pusherHolder: PusherHolder,
) : BaseViewModel() {
    private val loggingHandler = LoggingExceptionHandler()
    /**
     * Shared context for most launches here: work runs on the IO dispatcher and uncaught failures
     * are only logged.
     */
    protected val coroutineContext = dispatcher.io + loggingHandler

    /**
     * Routes socket events by type and ignores unlisted types; a visitor login ends the call with
     * the default hangup cause.
     */
    private val pusherListener = object : PusherListener {
        override fun onEvent(event: PusherEvent) {
            when (event.type) {
                SocketEvent.CALL_DISCONNECTED -> handleCallDisconnected(event)
                SocketEvent.ADMIN_WARNING -> handleAdminWarning(event)
                SocketEvent.ADMIN_MESSAGE -> handleAdminMessage(event)
                SocketEvent.VISITOR_LOGIN -> finishCall()
                else -> {}
            }
        }
    }

    private val errorHandler = SaveCallErrorHandler(this)
    private val checkInErrorHandler = CheckInErrorHandler(this)
    /**
     * Held so finishCall can cancel the check-in stream before reporting the finish.
     */
    private var checkInJob: Job? = null

    /**
     * Set inside a synchronized block by finishCall and never reset, so this view model finishes a
     * call only once.
     */
    private var isFinishing = false
    /**
     * Latest value from the duration flow, added to the call timestamp when the record is updated.
     */
    private var elapsedSeconds = 0
    /**
     * Fetched by initRechargeState after the call starts and dropped to NONE when a recharge
     * allows no further extension; it decides what happens at the manual threshold.
     */
    private var rechargeMode: RechargeType = RechargeType.NONE

    /**
     * Started by trackCallDuration, so elapsedSeconds follows the duration flow from call start.
     */
    private val callDurationJob = viewModelScope.launch(coroutineContext, CoroutineStart.LAZY) {
        useCases.trackCallDuration().collect(ElapsedTimeCollector(this@CallViewModel))
    }

    protected val callState = MutableStateFlow<AccountSettings?>(null)
    private val isWarningVisible = MutableStateFlow(false)
    private val callDurationState = MutableStateFlow(0)
    protected val remainingTimeState = MutableStateFlow(0)
    private val isCallActive = MutableStateFlow(false)
    private val adminMessageState = MutableStateFlow<String?>(null)
    private val isCaldaDorState = MutableStateFlow(false)
    /**
     * Default capacity, so send suspends until the UI collects; receiveAsFlow hands each effect to
     * one collector and never replays it.
     */
    private val eventFlow = Channel<Effect>()
    private val eventFlowPublic = eventFlow.receiveAsFlow()

    /**
     * Pairs the latest admin message with the admin warning flag; it is read only by viewState, so
     * it is collected while viewState is.
     */
    private val warningState =
        combine(adminMessageState, isCallActive) { adminMessage, warningVisible ->
            buildWarningState(adminMessage, warningVisible)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            WarningState()
        )

    /**
     * Recomputed whenever any of the five inputs changes; the recorded flag and network visibility
     * are read at each recomputation rather than observed. Until the first emission, collectors
     * see an empty CallViewState.
     */
    val viewState =
        combine(
            callState,
            callDurationState,
            remainingTimeState,
            isWarningVisible,
            warningState
        ) { facility, callDuration, remainingTime, warningVisible, warning ->
            stateFactory.toUiModel(
                CallStatusFormatter.Params(
                    facility = facility,
                    isRecorded = isCaldaDorEnabled(),
                    callRemainingTime = callDuration,
                    callInitiated = warningVisible,
                    networkStateVisible = isCallStarted(),
                    warningState = warning
                )
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            CallViewState()
        )

    abstract val callParams: IncomingCall
    abstract val callState2: CallWrapper

    private fun buildWarningState(
        adminMessage: String?,
        warningVisible: Boolean
    ): WarningState {
        return WarningState(adminMessage, warningVisible)
    }

    private fun isCaldaDorEnabled(): Boolean {
        // True only for the exact string "1"; null or any other value counts as off.
        return callState2.call.caldaDorFlag == "1"
    }

    private fun trackCallDuration() = viewModelScope.launch(coroutineContext) {
        callDurationJob.start()
    }


    /**
     * Shows the reason, waits two seconds so it can be read, then navigates back.
     */
    private fun exitWithDelay(cause: String) = viewModelScope.launch {
        sendEvent(Effect.ShowSnackbar(cause))
        delay(2.seconds)
        sendEvent(Effect.NavigateBack())
    }

    abstract fun startCallTimer()

    abstract fun isCallStarted(): Boolean

    fun finishCall(cause: String = "HangupRequested", payload: String? = null) =
        viewModelScope.launch(coroutineContext) {
            // Atomic check-and-set: the first caller reads false and sets true, and every later
            // caller returns here, whether it comes from a socket event, a collector or onStop.
            if (synchronized(this@CallViewModel) { isFinishing.also { isFinishing = true } }) return@launch
            checkInJob?.cancel()
            // Cancellation is rethrown so the coroutine still stops; any other failure is logged
            // and teardown goes on.
            try {
                useCases.finishCall.finish(callParams.pubId, cause)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
            releaseResources()
            callDurationJob.cancel()
            // Runs after the duration job is cancelled, so the elapsed seconds saved no longer
            // change.
            updateCallRecord()
            // With a payload, exitWithDelay shows it and navigates back two seconds later; without
            // one, navigation back is sent at once.
            if (payload == null || exitWithDelay(payload) == null) sendEvent(Effect.NavigateBack())
        }

    abstract fun releaseResources()

    private fun getFacilitySettings() = viewModelScope.launch(coroutineContext) {
        // Without a facility id nothing starts: no details, no save, no call.
        val facilityId = callState2.call.facilityId ?: return@launch
        callState.update { useCases.facilityDetails.getFacilityDetails(facilityId) }
        saveCall(callState2.call)
        // Runs after callState is filled, so facility data is in place before the call and
        // duration tracking begin.
        startCall()
        trackCallDuration()
    }

    private fun observePusher() {
        pusherHolder.addListener(pusherListener)
    }

    private fun initRechargeState() =
        viewModelScope.launch(coroutineContext) {
            rechargeMode = useCases.getRechargeState.fetchRechargeState(callParams)
        }

    private fun makeCaldaDor() = viewModelScope.launch(coroutineContext) {
        val result = useCases.caldaDorAccount(callParams.callId)
        onRechargeResult(result)
    }

    private fun sendManualRecharge() {
        val callId = callParams.callId
        val selectedInmateId = callParams.inmateId
        // A missing credit is sent as 0.00; without an account, no navigation happens at all.
        val balance = callParams.credit ?: "0.00"
        val paymentScope = callParams.account ?: return
        sendEvent(
            Effect.NavigateToManualRecharge(
                ManualRechargePayload(
                    callId,
                    selectedInmateId,
                    balance,
                    paymentScope
                )
            )
        )
    }

    /**
     * Example: a timestamp of 10:00:00 with 95 elapsed seconds is saved as 10:01:35; a null
     * timestamp stays null.
     */
    private fun updateCallRecord() = saveCall(
        callState2.call.copy(
            timestamp = callState2.call.timestamp?.plusSeconds(elapsedSeconds.toLong())
        )
    )

    private fun handleAdminMessage(event: PusherEvent) {
        adminMessageState.update { event.data as? String }
    }

    private fun handleAdminWarning(event: PusherEvent) {
        // A non-null payload turns the warning on and a null payload turns it off.
        isCallActive.update { event.data != null }
    }

    private fun handleCallDisconnected(event: PusherEvent) {
        // Only a disconnect carrying this call's id ends the call.
        if (event.data as? String == callParams.callId) finishCall()
    }

    /**
     * Runs at the manual threshold in every mode: it clears the auto flag, AUTO then charges the
     * account, MANUAL opens manual recharge, and NONE does nothing.
     */
    private fun onWarningAcknowledged() {
        isCaldaDorState.update { false }
        when (rechargeMode) {
            RechargeType.AUTO -> makeCaldaDor()
            RechargeType.MANUAL -> sendManualRecharge()
            else -> Unit
        }
    }

    private fun updateCaldaDorFlag() {
        isCaldaDorState.update { rechargeMode == RechargeType.AUTO }
    }

    private fun saveCall(call: Call) = viewModelScope.launch(coroutineContext) {
        useCases.saveCall.save(call)
    }

    /**
     * Launched so callers need not suspend; each effect waits in its own coroutine until the UI
     * receives it.
     */
    private fun sendEvent(effect: Effect) =
        viewModelScope.launch { eventFlow.send(effect) }

    /**
     * startCallTimer runs inline first, then recharge lookup, check-in and status observation each
     * start in their own coroutine.
     */
    private fun startCall() = viewModelScope.launch(coroutineContext) {
        startCallTimer()
        isWarningVisible.update { true }
        initRechargeState()
        observePusher()
        startCheckIn()
        startCallStatusChecking()
    }

    private fun startCallStatusChecking() = viewModelScope.launch(coroutineContext) {
        useCases.observeCallStatus(callParams.callId)
            .collect(RemainingTimeCollector(this@CallViewModel))
    }

    private fun startCheckIn() {
        // Uses its own handler in place of the logging one, so a failing check-in stream ends the
        // call with CheckInFailed.
        checkInJob = viewModelScope.launch(dispatcher.io + checkInErrorHandler) {
            useCases.startCheckIn(callParams.pubId)
                .collect(CallStatusCollector(this@CallViewModel))
        }
    }

    fun getEventFlow(): Flow<Effect> = eventFlowPublic

    /**
     * Disabling dismisses the screen; enabling is what starts the whole call flow.
     */
    fun onRechargeChanged(enabled: Boolean) {
        if (!enabled) {
            sendEvent(Effect.Dismiss)
            return
        }
        getFacilitySettings()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removes the listener added in startCall, so socket events stop reaching this view model.
        pusherHolder.removeListener(pusherListener)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Leaving the screen ends the call; finishCall ignores any repeat.
        onExitRequested()
    }

    fun onExitRequested() {
        finishCall()
    }

    fun onErrorReported(errors: String) =
        viewModelScope.launch(dispatcher.io + errorHandler) {
            val result = useCases.reportError(errors, callParams.callId)
            sendEvent(Effect.ShowSnackbar(stateFactory.describeResult(result)))
        }

    /**
     * A success refreshes the status stream so the new remaining time arrives; with no further
     * extension, later threshold hits do nothing.
     */
    fun onRechargeResult(result: RechargeResult) {
        if (result.isSuccess) useCases.observeCallStatus.refresh()
        if (!result.isExtensionPossible) rechargeMode = RechargeType.NONE
    }

    fun onCheckInRequested() {
        sendEvent(Effect.Reset)
    }

    class ElapsedTimeCollector(
        private val model: CallViewModel,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            model.elapsedSeconds = value
        }
    }

    class LoggingExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    class RemainingTimeCollector(
        private val model: CallViewModel,
    ) : FlowCollector<Int> {
        /**
         * Each value is published first, then checked: zero or below finishes the call, exactly 35
         * raises the auto flag in AUTO mode, and exactly 30 runs the recharge action. Example in
         * AUTO mode: 35 sets the flag, and 30 clears it and charges the account. A stream that
         * jumps from 31 to 29 triggers neither, since the checks use equality.
         */
        override suspend fun emit(value: Int) {
            model.run {
                callDurationState.update { value }
                if (value <= 0) finishCall(cause = "MaxCallDurationReached")
                if (value == AUTO_RECHARGE_WARNING_TIME) updateCaldaDorFlag()
                if (value == MANUAL_RECHARGE_WARNING_TIME) onWarningAcknowledged()
            }
        }
    }

    class CallStatusCollector(private val model: CallViewModel) : FlowCollector<CallStatusUpdate> {
        override suspend fun emit(value: CallStatusUpdate) {
            // Only a COMPLETE status ends the call, with a reason shown before navigating back.
            if (value.status == CallStatus.COMPLETE) model.finishCall(payload = "Inmate disconnected")
        }
    }

    class CheckInErrorHandler(
        private val model: CallViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Logs and ends the call; cancellation of checkInJob by finishCall never reaches here,
         * because cancellation exceptions are not passed to handlers.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
            model.finishCall(cause = "CheckInFailed")
        }
    }

    class SaveCallErrorHandler(
        private val model: CallViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Used by onErrorReported, so a failed report is shown as the not-sent result instead of
         * propagating.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
            model.sendEvent(Effect.ShowSnackbar(model.stateFactory.describeResult(SendResult.NOT_SENT)))
        }
    }

    companion object {
        /**
         * Compared by equality against remaining-time values; the auto threshold sits above the
         * manual one, so the flag is raised before the recharge action runs.
         */
        private const val AUTO_RECHARGE_WARNING_TIME = 35
        private const val MANUAL_RECHARGE_WARNING_TIME = 30
    }
}
