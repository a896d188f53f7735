/*
 * Connects CallMediaFactory to the shared CallViewModel call flow and exposes the local and remote
 * video tracks as state flows. setCallData must supply data before prepareCall or any read of
 * callInfo or settings, because callData is lateinit. prepareCall registers the callbacks and then
 * connects. A room disconnect ends the call through finishCall, and onCallFinished tears down the
 * media.
 */
package app.call.twilio

import crash.CrashReporter
import factory.CallFactory
import app.call.CallViewModel
import app.call4.TwilioCallData
import app.calls.usecases.CallUsecases
import coroutines.dispatchers.Dispatchers
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import pusher.PusherHolder

class TwilioCallViewModel(
    private val mediaFactory: CallMediaFactory,
    callFactory: CallFactory,
    dispatchers: Dispatchers,
    pusherHolder: PusherHolder,
    callUsecases: CallUsecases,
    crashReporter: CrashReporter
) : CallViewModel(
    dispatchers,
    callUsecases,
    callFactory,
    pusherHolder,
    crashReporter,
) {

    private lateinit var callData: TwilioCallData
    /**
     * Becomes true when the first remote video track arrives and is never reset; isRechargeAllowed
     * returns this value.
     */
    private var connected = false
    private val remoteVideoTrackState = MutableStateFlow<RemoteVideoTrack?>(null)
    val inmateTrackFlow = remoteVideoTrackState.asStateFlow()

    private val localVideoTrackState = MutableStateFlow<LocalVideoTrack?>(null)
    val visitorTrackFlow = localVideoTrackState.asStateFlow()


    /**
     * The newest track replaces the flow value, and the previous value is ignored.
     */
    private fun onLocalMediaUpdated(media: LocalVideoTrack) {
        localVideoTrackState.update { localMedia ->
            media
        }
    }


    private fun onRemoteMediaUpdated(media: RemoteVideoTrack) {
        connected = true
        remoteVideoTrackState.update { remoteMedia ->
            media
        }
    }

    /**
     * A null argument is ignored and keeps any earlier data; if no data was ever set, reading
     * callData throws UninitializedPropertyAccessException.
     */
    fun setCallData(callData: TwilioCallData?) {
        callData?.also {
            this.callData = it
        }
    }

    override fun onCallFinished() {
        mediaFactory.disconnect()
    }

    override val callInfo get() = callData.call
    override val settings get() = callData.wrapper
    override val isRechargeAllowed get() = connected

    override fun prepareCall() {
        // Callbacks are set before connect so that the local video track reported inside connect
        // reaches this view model instead of the no-op defaults.
        mediaFactory.setCallbacks(
            ::onRoomDisconnected,
            ::onLocalMediaUpdated,
            ::onRemoteMediaUpdated
        )
        mediaFactory.connect(callData.token, callData.call.pubId)
    }

    /**
     * Every room disconnect, with or without an error, ends the call with the reason
     * "RoomDisconnected".
     */
    private fun onRoomDisconnected(isTwilioException: Boolean) {
        finishCall("RoomDisconnected")
    }


}
