/*
 * Bridges a video-call controller to the call screen. startCallTimer registers callbacks with the
 * controller for the current call data and then starts it with blur settings built from the call
 * state's background customization. The callbacks write local and remote media into state flows
 * and turn media removal and closing into one-shot events. callData must be set through
 * setCallData before startCallTimer, callParams or callState2 are used.
 */
package com.tallafen.visitor.ui.fragment.calls.lanvozo

import app.visitor.VisitorTracker
import androidx.lifecycle.viewModelScope
import background.BackgroundFactory
import calldata.CallData
import app.chat.IncomingCall
import app.call.ui2.CallStatusFormatter
import blur.AbstractBlurPipeline as BaseLocalMedia
import blur.BlurSettings
import blur.RemoteBlurPipeline as RemoteMedia
import com.tallafen.visitor.ui.fragment.calls.CallViewModel
import app.dispatch.Dispatchers as DispatcherProvider
import fm.lanvozo.Client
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

class LanvoZoCallViewModel(
    analytics: VisitorTracker,
    dispatcher: DispatcherProvider,
    pusherHolder: PusherHolder,
    stateFactory: CallStatusFormatter,
    usecases: CallUsecases,
    private val blurSettingsFactory: BackgroundFactory,
    private val mediaFactory: VideoCallController,
) : CallViewModel(dispatcher, usecases, stateFactory, pusherHolder) {

    /**
     * As a lateinit property, reading it before a non-null setCallData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callData: CallData

    private var mediaSession: Client? = null
    private val usesLanvoZo: Boolean = true

    private val localMediaState: MutableStateFlow<BaseLocalMedia?> = MutableStateFlow(null)
    private val remoteMediaState: MutableStateFlow<RemoteMedia?> = MutableStateFlow(null)
    /**
     * Created with no capacity, so each send suspends until a collector takes it, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val closeEvents: Channel<Unit> = Channel()
    private val removeEvents =
        Channel<RemoteMedia>()
    val localMediaFlow: StateFlow<BaseLocalMedia?> = localMediaState.asStateFlow()
    val remoteMediaFlow: StateFlow<RemoteMedia?> = remoteMediaState.asStateFlow()
    val closeEventsFlow = closeEvents.receiveAsFlow()
    val removeEventsFlow = removeEvents.receiveAsFlow()

    override fun startCallTimer() {
        // The controller is initialized with callData before the blur settings start it: this runs
        // off the main thread, and the local media's start may join the channel at once.
        mediaFactory
            .initialize(
                callData = callData,
                onLocalMediaUpdated = ::onLocalMediaUpdated,
                onRemoteMediaUpdated = ::onRemoteMediaUpdated,
                onRemoveMedia = { onRemoveMedia(it) },
                onDisconnect = ::onDisconnect,
                onConnectionStateChange = ::onConnectionStateChange,
            )
        updateBlurSettings()
    }


    /**
     * A null argument is ignored, so earlier call data stays in place.
     */
    fun setCallData(data: CallData?) {
        if (data != null) {
            callData = data
        }
    }

    /**
     * The close event is sent from a coroutine because send suspends until the screen collects it;
     * the controller is released first.
     */
    override fun releaseResources() {
        mediaFactory.release()
        mediaSession?.unregister()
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
    override fun isCallStarted(): Boolean = usesLanvoZo

    companion object
    //region Blur Settings

    private fun applyBlurSettings(settings: BlurSettings?) {
        mediaFactory.start(settings)
    }

    /**
     * If callState has no value, create receives a null customization, and whatever it returns,
     * null included, goes straight to the controller's start.
     */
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

    /**
     * Returns the launched Job; the send inside it waits until a collector of removeEventsFlow
     * receives the media.
     */
    private fun onRemoveMedia(remoteMedia: RemoteMedia): Job =
        viewModelScope.launch(coroutineContext) {
            removeEvents.send(remoteMedia)
        }

    /**
     * A null reason ends the call with "HangupRequested".
     */
    private fun onDisconnect(reason: String?) {
        finishCall(reason ?: "HangupRequested")
    }

    private fun onConnectionStateChange(state: Int) {
        remainingTimeState.value = state
    }

    //endregion
}
