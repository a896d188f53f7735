/*
 * Drives an incoming-call screen: it shows the caller's credit, name and initials, watches for a
 * remote hang-up, and either starts or cancels the call. A remote hang-up is detected two ways,
 * through the event stream and through the status check. Accepting first goes through a permission
 * request, then starts the call with the engine-specific request and navigates to the matching
 * call screen. Declining or disconnecting cancels the call with the backend and closes the screen.
 * `call` must be set before the view attaches. The monitoring subscriptions live in `watchers`,
 * apart from `compositeDisposable`, so they can be dropped once connecting begins without touching
 * start or cancel requests.
 */
package com.tallafen.visitor.presentation.presenter.calls

import air.HomeWAV.R
import app.alert.RingtoneAlert
import app.call.CallManager
import app.call.mapper.CallModelMapper
import app.call3.CallModel
import app.wallet.WalletView
import app.chat.CallEngine
import app.chat.CallStatus
import app.chat.IncomingCall
import pusher.CallStatusEvent
import app.navigation.screens.AppNavigator
import app.navigation.screens.LanvozoCallScreen
import app.navigation.screens.TwilioCallScreen
import app.rx.plusAssign
import app.ui.util.firstTwoWords
import app.ui.util.asInitials as toInitials
import io.reactivex.Observable
import com.tallafen.visitor.presentation.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import timber.log.Timber

@InjectViewState
class IncomingCallPresenter(
        private val interactor: CallManager,
        private val router: AppNavigator,
        private val ringtone: RingtoneAlert) : BasePresenter<WalletView>() {

    /**
     * setCall(null) leaves this unset, and any later read then throws.
     */
    private lateinit var call: IncomingCall
    /**
     * Set on the first finishWithMessage so closeScreen runs at most once, even when cancel,
     * status errors and disconnect events race.
     */
    private var closing = false
    /**
     * While true, the ringtone calls do nothing, and a remote hang-up closes the screen after a
     * delay instead of at once.
     */
    private var backgrounded = false
    private var watchers = CompositeDisposable()


    private fun startLanvoZoCall() {
        // A failed start closes the screen with no status text.
        compositeDisposable += interactor.startLanvoZoCall2(call).subscribe({
            router.navigateTo(LanvozoCallScreen(it))
        }, { finishWithMessage() }
        )
    }


    private fun startTwilioCall() {
        compositeDisposable += interactor.startTwilioCall2(call).subscribe({
            router.navigateTo(TwilioCallScreen(it))
        }, { finishWithMessage() }
        )
    }

    private fun startCallStatus() {
        watchers += interactor.startCallStatusCheck(call.callId).subscribe({
            // Only MISSED counts as a hang-up; every other status is ignored.
            if (it.status == CallStatus.MISSED) {
                onRemoteDisconnected()
            }
        }, { finishWithMessage() })
    }

    fun startRingtone() {
        if (!backgrounded) ringtone.start()
    }

    fun stopRingtone() {
        if (!backgrounded) ringtone.stop()
    }

    fun disconnectCall() {
        // Monitoring stops first, so a hang-up arriving while the cancel request runs cannot
        // replace the disconnecting text.
        clearDisposables()
        viewState.showCallStatus(R.string.call_status_disconnecting)
        cancelCall()
    }

    private fun declineCall() {
        cancelCall()
    }

    fun setCall(call: IncomingCall?) {
        if (call != null) {
            this.call = call
        }
    }

    private fun onRemoteDisconnected() {
        clearDisposables()
        finishWithMessage(R.string.inmate_disconnected, backgrounded)
    }

    /**
     * For example, finishWithMessage(R.string.inmate_disconnected, true) shows that text and
     * closes two seconds later, while a call with no arguments closes at once with no text.
     */
    private fun finishWithMessage(stringId: Int? = null, withDelay: Boolean = false) {
        if (!closing) {
            closing = true
            if (stringId != null) viewState.showCallStatus(stringId)
            if (withDelay) {
                compositeDisposable += Observable.timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { viewState.closeScreen() }
            } else {
                viewState.closeScreen()
            }
        }
    }

    private fun startCallByType() {
        when (call.engine) {
            CallEngine.WEBRTC -> startTwilioCall()
            CallEngine.LANVOZO -> startLanvoZoCall()
            else -> {
            }
        }
    }

    private fun clearDisposables() = watchers.clear()

    private fun cancelCall() {
        // The screen closes whether or not the backend cancel succeeds.
        compositeDisposable += interactor.cancelCall(call.callId)
                .subscribe(
                        { finishWithMessage() },
                        { finishWithMessage() }
                )

    }

    private fun subscribeToPresence() {
        watchers += interactor.getEvents()
                .subscribe(
                        { if (it.type == CallStatusEvent.Type.call_disconnected) onRemoteDisconnected() },
                        { Timber.e(it) }
                )
    }

    override fun onFirstViewAttach() {
        showCallerInfo()
        subscribeToPresence()
        startCallStatus()
    }

    private fun showCallerInfo() {
        // A credit of "12.50" shows as 12.50; a null or unparsable credit shows as zero.
        viewState.showCallerInfo(call.credit?.toBigDecimalOrNull() ?: BigDecimal.ZERO, call.fullName.firstTwoWords(), call.fullName.toInitials())
    }

    fun onCallStarted() = showConnecting()

    fun onCallRejected() = showConnecting()

    private fun showConnecting() {
        // Once connecting, hang-up monitoring ends for this screen.
        clearDisposables()
        viewState.showCallStatus(R.string.call_status_connecting)
    }

    override fun onDestroy() {
        super.onDestroy()
        watchers.clear()
        ringtone.stop()
    }

    /** The call as the notification's intent carries it. */
    fun setCall(call: CallModel) = setCall(CallModelMapper.toIncomingCall(call))

    /** Answering needs the microphone and camera: the view asks for them first. */
    fun onAcceptClicked() = viewState.requestCallPermissions()

    fun onPermissionsResult(granted: Boolean) {
        viewState.stopIncomingCallService()
        if (granted) showConnecting()
        // A denied permission declines the call.
        onCallAccepted(granted)
    }

    fun onDeclineClicked() {
        viewState.stopIncomingCallService()
        declineCall()
    }

    fun onCallAccepted(accepted: Boolean) =
            if (accepted) startCallByType() else declineCall()

    fun setForeground(foreground: Boolean) {
        backgrounded = !foreground
    }

    companion object

}
