package com.tallafen.visitor.ui.fragment.calls.lanvozo

import app.visitor.VisitorTracker
import androidx.lifecycle.viewModelScope
import background.BackgroundFactory
import calldata.CallData
import app.chat.IncomingCall
import app.call.ui2.CallStatusFormatter
import com.tallafen.visitor.model.lanvozo.BaseLocalMedia
import blur.BlurSettings
import com.tallafen.visitor.model.lanvozo.RemoteMedia
import com.tallafen.visitor.ui.fragment.calls.CallViewModel
import dispatch.DispatcherProvider
import fm.lanvozo.g3_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.call2.VideoCallController
import pusher.PusherHolder
import app.response.CallWrapper
import app.calls.usecases.CallUsecases

internal class LanvoZoCallViewModel(
    analytics: VisitorTracker,
    dispatcher: DispatcherProvider,
    pusherHolder: PusherHolder,
    stateFactory: CallStatusFormatter,
    usecases: CallUsecases,
    private val blurSettingsFactory: BackgroundFactory,
    private val mediaFactory: VideoCallController,
) : CallViewModel(dispatcher, usecases, stateFactory, pusherHolder) {

    /**
     * Must be set through setCallData with non-null data before startCallTimer, callParams or
     * callState2 run, or reading it throws.
     */
    private lateinit var callData: CallData

    private var mediaSession: g3_2? = null
    private val usesLanvoZo: Boolean = true

    private val localMediaState: MutableStateFlow<BaseLocalMedia?> = MutableStateFlow(null)
    private val remoteMediaState: MutableStateFlow<RemoteMedia?> = MutableStateFlow(null)
    /**
     * Both channels are rendezvous channels: send suspends until a collector receives, which is
     * why they are sent from launched coroutines. Each event reaches only one collector.
     */
    private val closeEvents: Channel<Unit> = Channel()
    private val removeEvents =
        Channel<RemoteMedia>()
    /**
     * State flows keep only the latest value, and an equal value is not emitted again.
     */
    val localMediaFlow: StateFlow<BaseLocalMedia?> = localMediaState.asStateFlow()
    val remoteMediaFlow: StateFlow<RemoteMedia?> = remoteMediaState.asStateFlow()
    val closeEventsFlow = closeEvents.receiveAsFlow()
    val removeEventsFlow = removeEvents.receiveAsFlow()

    override fun startCallTimer() {
        // Blur settings are handed to the controller before it is initialized with callData.
        updateBlurSettings()
        mediaFactory
            .initialize(
                call = callData,
                onLocalMedia = ::onLocalMediaUpdated,
                onRemoteMedia = ::onRemoteMediaUpdated,
                onVideoClose = ::onRemoveMedia,
                onDisconnect = ::onDisconnect,
                onConnectionState = ::onConnectionStateChange,
            )
    }


    /**
     * A null argument is ignored, so any earlier call data stays in place.
     */
    fun setCallData(data: CallData?) {
        if (data != null) {
            callData = data
        }
    }

    override fun closeMediaSession() {
        mediaFactory.release()
        mediaSession?.M0()
        viewModelScope.launch(coroutineContext) {
            closeEvents.send(Unit)
        }
    }

    override val callParams: IncomingCall
        get() = callData.callParams
    override val callState2: CallWrapper
        get() = callData.callWrapper
    /**
     * Always true, because usesLanvoZo is never changed.
     */
    override val isCallStarted: Boolean
        get() = usesLanvoZo

    companion object
    //region Blur Settings

    private fun applyBlurSettings(settings: BlurSettings) {
        mediaFactory.start(settings)
    }

    private fun updateBlurSettings() {
        blurSettingsFactory
            .create(callState.value?.backgroundCustomization).also(::applyBlurSettings)
    }

    //endregion

    //region Media Callbacks

    private fun onLocalMediaUpdated(localMedia: BaseLocalMedia?) {
        localMediaState.value = localMedia
    }

    private fun onRemoteMediaUpdated(remoteMedia: RemoteMedia?) {
        remoteMediaState.value = remoteMedia
    }

    private fun onRemoveMedia(remoteMedia: RemoteMedia): Job =
        viewModelScope.launch(coroutineContext) {
            removeEvents.send(remoteMedia)
        }

    private fun onDisconnect(reason: String?) {
        // A null reason finishes the call with "HangupRequested".
        finishCall(reason ?: "HangupRequested")
    }

    private fun onConnectionStateChange(state: Int) {
        remainingTimeState.value = state
    }

    //endregion
}
