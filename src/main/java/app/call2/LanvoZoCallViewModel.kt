/*
 * Runs one call's media on top of CallViewModel. setCallData must supply the call before
 * prepareCall or the getters run, because callData is lateinit. prepareCall builds blur settings
 * from the facility state's background customization and starts the media manager with them. It
 * then registers callbacks through setup. Those callbacks push local and remote media into state
 * flows, feed connection state into remainingSeconds, end the call on disconnect, and queue
 * removed media and the close signal on channels for the UI.
 */
package app.call2

import androidx.lifecycle.viewModelScope
import app.blur.BaseLocalMedia
import app.blur.BlurSettings
import lanvozo.RemoteMedia
import app.blur.factory.BlurSettingsFactory
import app.braze.sync.UserSync
import app.call.CallViewModel
import app.call.state.TwilioCallViewModel
import app.call4.LanvoZoCallData
import app.calls.usecases.CallUsecases
import app.core.CallRequest
import app.crash.CrashReporter
import app.dto.CallWrapper
import app.pusher.PusherHolder
import coroutines.dispatchers.Dispatchers
import fm.lanvozo.Client
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LanvoZoCallViewModel(
    analytics: UserSync,
    dispatchers: Dispatchers,
    pusherHolder: PusherHolder,
    stateFactory: TwilioCallViewModel,
    usecases: CallUsecases,
    private val blurSettingsFactory: BlurSettingsFactory,
    private val mediaFactory: CallMediaManager,
    crashlytics: CrashReporter
) : CallViewModel(dispatchers, usecases, stateFactory, pusherHolder, crashlytics) {
    /**
     * Reading it before a non-null setCallData throws UninitializedPropertyAccessException.
     */
    private lateinit var callData: LanvoZoCallData
    private var remoteSession: Client? = null

    private val localMediaState = MutableStateFlow<BaseLocalMedia?>(null)
    val localMedia: StateFlow<BaseLocalMedia?> = localMediaState.asStateFlow()
    private val remoteMediaState = MutableStateFlow<RemoteMedia?>(null)
    val remoteMedia: StateFlow<RemoteMedia?> = remoteMediaState.asStateFlow()

    /**
     * These are rendezvous channels: each send suspends until a collector receives, so events wait
     * for the UI instead of being dropped.
     */
    private val closeChannel = Channel<Unit>()
    val closeFlow: Flow<Unit> = closeChannel.receiveAsFlow()
    private val removeMediaChannel = Channel<RemoteMedia>()
    val removeMediaFlow: Flow<RemoteMedia> = removeMediaChannel.receiveAsFlow()

    private val blurSupported = true

    /**
     * A null argument is ignored, which leaves any earlier call data in place.
     */
    fun setCallData(callData: LanvoZoCallData?) {
        if (callData != null) {
            this.callData = callData
        }
    }

    override fun getCallInfo(): CallRequest = callData.call

    override fun getSettings(): CallWrapper = callData.wrapper

    /**
     * This is always true, since blurSupported is a constant.
     */
    override fun isRechargeAllowed(): Boolean = blurSupported

    override fun prepareCall() {
        refreshBlurSettings()
        mediaFactory.setup(
            callData,
            ::onLocalMediaUpdated,
            ::onRemoteMediaUpdated,
            ::onRemoveMedia,
            ::onDisconnect,
            ::onConnectionStateChange
        )
    }

    /**
     * Stops media and unregisters the remote session. It then signals closeFlow from a coroutine,
     * because send can suspend.
     */
    override fun closeMediaSession() {
        mediaFactory.stop()
        remoteSession?.unregister()
        viewModelScope.launch(coroutineContext) { closeChannel.send(Unit) }
    }

    private fun onConnectionStateChange(state: Int) {
        // The connection state integer is written straight into the inherited remainingSeconds.
        remainingSeconds.value = state
    }

    private fun onDisconnect(cause: String?) {
        // A null cause is reported as HangupRequested.
        finishCall(cause ?: "HangupRequested")
    }

    private fun onLocalMediaUpdated(baseLocalMedia: BaseLocalMedia?) {
        localMediaState.value = baseLocalMedia
    }

    private fun onRemoteMediaUpdated(remoteMedia: RemoteMedia?) {
        remoteMediaState.value = remoteMedia
    }

    private fun onRemoveMedia(remoteMedia: RemoteMedia): Job = viewModelScope.launch(coroutineContext) { removeMediaChannel.send(remoteMedia) }

    private fun applyBlurSettings(blurSettings: BlurSettings) {
        mediaFactory.start(blurSettings)
    }

    private fun refreshBlurSettings() {
        applyBlurSettings(blurSettingsFactory.create(getFacilityState().value?.backgroundCustomization))
    }

    companion object
}
