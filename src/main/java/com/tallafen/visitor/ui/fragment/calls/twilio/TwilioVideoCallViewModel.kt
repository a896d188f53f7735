/*
 * Connects a RoomController to one call's data and exposes the local and remote video tracks as
 * state flows for the UI. setCallData must run before callParams, callState2 or startCallTimer are
 * read, because callData is lateinit and reading it earlier throws. startCallTimer registers the
 * room callbacks, then connects with the room name and the incoming call's pubId. Track callbacks
 * feed the flows, a room disconnect finishes the call, and releaseResources disconnects the
 * controller.
 */
package com.tallafen.visitor.ui.fragment.calls.twilio

import calldata.TwilioCallData
import app.response.CallWrapper
import com.tallafen.visitor.ui.fragment.calls.CallViewModel
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack
import app.dispatch.Dispatchers as DispatcherProvider
import app.call.ui2.CallStatusFormatter
import app.chat.IncomingCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pusher.PusherHolder
import app.video.RoomController
import app.calls.usecases.CallUsecases

class TwilioVideoCallViewModel(
        private val mediaFactory: RoomController,
        factory: CallStatusFormatter,
        dispatcher: DispatcherProvider,
        pusherHolder: PusherHolder,
        usecases: CallUsecases
) : CallViewModel(dispatcher, usecases, factory, pusherHolder) {

    private lateinit var callData: TwilioCallData
    private var videoEnabled = false

    override val callParams: IncomingCall get() = callData.incomingCall

    override fun isCallStarted(): Boolean = videoEnabled

    override val callState2: CallWrapper get() = callData.callWrapper

    override fun releaseResources() {
        mediaFactory.disconnect()
    }

    private val remoteTrack = MutableStateFlow<RemoteVideoTrack?>(null)

    private val remoteTrackState: StateFlow<RemoteVideoTrack?> = remoteTrack.asStateFlow()

    fun getRemoteTrackFlow(): StateFlow<RemoteVideoTrack?> {
        return remoteTrackState
    }

    private val localTrack = MutableStateFlow<LocalVideoTrack?>(null)

    val localTrackFlow: StateFlow<LocalVideoTrack?> = localTrack.asStateFlow()

    // Replaces the current track atomically, retrying until the swap succeeds
    private fun onLocalMediaUpdated(track: LocalVideoTrack?) {
        // compareAndSet checks against the value just read, so the loop repeats only when another
        // update landed in between; passing null clears the local track flow.
        while (true) {
            val last = localTrack.value
            if (localTrack.compareAndSet(last, track)) {
                break
            }
        }
    }

    /**
     * This callback only accepts a non-null track, so once a remote track is set, this path never
     * resets the flow to null.
     */
    private fun onRemoteMediaUpdated(remoteTrack: RemoteVideoTrack) {
        while (true) {
            val last = this.remoteTrack.value
            if (this.remoteTrack.compareAndSet(last, remoteTrack)) {
                break
            }
        }
    }

    /**
     * The flag is ignored, so every disconnect ends the call with the reason "RoomDisconnected".
     */
    private fun onRoomDisconnected(disconnectedFlag: Boolean) {
        finishCall("RoomDisconnected")
    }

    override fun startCallTimer() {
        with(mediaFactory) {
            // The callbacks are registered before connect, so events raised while connecting reach
            // these handlers.
            setCallbacks(
                    ::onRoomDisconnected,
                    ::onLocalMediaUpdated,
                    ::onRemoteMediaUpdated
            )
            connect(
                    accessToken = callData.roomName,
                    callPubId = callData.incomingCall.pubId
            )
        }
    }

    fun setCallData(data: TwilioCallData?) {
        // Null input is ignored and any earlier call data is kept; if none was set yet, callData
        // stays uninitialized.
        if (data == null) return
        this.callData = data
    }
}
