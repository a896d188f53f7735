/*
 * Builds a local audio track and, when a front-facing camera exists, a local video track, then
 * joins a Twilio Video room with them and passes track and disconnect events to callbacks. connect
 * publishes the tracks through ConnectOptions and registers this object as the room listener.
 * onConnected stores the room and attaches the first remote participant, which also registers this
 * object as that participant's listener, so a later video subscription reaches the remote
 * callback. setCallbacks should run before connect, because until then every callback is a no-op
 * and events are dropped. disconnect leaves the room and releases both local tracks.
 */
package app.call.twilio

import android.content.Context
import app.call.RemoteParticipantListener
import app.call.RoomListener
import com.twilio.video.CameraCapturer
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.LocalVideoTrack.create as createLocalVideoTrack
import tvi.webrtc.Camera1Enumerator

class CallMediaFactory(private val context: Context) : RoomListener,
    RemoteParticipantListener {
    /**
     * Both tracks are set by connect and released by disconnect; the video track stays null when
     * no front-facing camera is found.
     */
    private var localAudioTrack: LocalAudioTrack? = null
    private var localVideoTrack: LocalVideoTrack? = null
    /**
     * No-op defaults let events that arrive before setCallbacks be ignored without needing a
     * nullable property.
     */
    private var onDisconnected: (Boolean) -> Unit = ::noopDisconnected
    private var onLocalMediaUpdated: (LocalVideoTrack) -> Unit = ::noopLocalVideoTrack
    private var onRemoteMediaUpdated: (RemoteVideoTrack) -> Unit = ::noopRemoteVideoTrack
    private var room: Room? = null

    /**
     * Each step is null-guarded, so calling this before a room or tracks exist just skips those
     * steps.
     */
    fun disconnect() {
        room?.disconnect()
        localAudioTrack?.release()
        localVideoTrack?.release()
    }

    fun connect(accessToken: String, callPubId: String) {
        createLocalAudioTrack()
        // Use the first front-facing camera, if there is one
        Camera1Enumerator().run {
            // Returns the first device name for which isFrontFacing is true, or null when none
            // match, in which case no video track is created.
            deviceNames.firstNotNullOfOrNull {
                it.takeIf(::isFrontFacing)
            }
        }?.let { device ->
            val cameraCapturer = CameraCapturer(context, device)
            localVideoTrack = createLocalVideoTrack(context, true, cameraCapturer)
            onLocalMediaUpdated(localVideoTrack!!)
        }
        // A list stays empty when its track is null, so the room can be joined audio-only or with
        // no published media.
        val audioTracks: List<LocalAudioTrack> = buildList {
            if (localAudioTrack != null)
                add(requireNotNull(localAudioTrack))
        }
        val videoTracks: List<LocalVideoTrack> = buildList {
            if (localVideoTrack != null)
                add(requireNotNull(localVideoTrack))
        }
        // callPubId becomes the room name, so participants that connect with the same callPubId
        // join the same room.
        val connectionProvider = ConnectOptions.Builder(accessToken)
            .roomName(callPubId)
            .audioTracks(audioTracks)
            .videoTracks(videoTracks)
            .build()
        // Connection completes asynchronously, and room events are then delivered to the overrides
        // below.
        Video.connect(context, connectionProvider, this)

    }

    private fun createLocalAudioTrack() {
        localAudioTrack = LocalAudioTrack.create(context, true)
    }

    fun setCallbacks(
        onDisconnected: ((Boolean) -> Unit),
        onLocalMediaUpdated: (LocalVideoTrack) -> Unit,
        onRemoteMediaUpdated: (RemoteVideoTrack) -> Unit
    ) {
        this.onDisconnected = onDisconnected
        this.onRemoteMediaUpdated = onRemoteMediaUpdated
        this.onLocalMediaUpdated = onLocalMediaUpdated
    }

    override fun onConnected(room: Room) {
        this.room = room
        room.remoteParticipants.firstOrNull()?.let { remoteParticipant ->
            attachRemoteParticipant(remoteParticipant)
        }
    }

    /**
     * A null exception gives false; shouldCancel is true only for a non-null error whose code is
     * not 53118, so code 53000 gives true and code 53118 gives false.
     */
    override fun onDisconnected(room: Room, e: TwilioException?) {
        val shouldCancel = e != null && e.code != 53118
        this.onDisconnected.invoke(shouldCancel)
        this.room = null
    }

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
        room.remoteParticipants.firstOrNull()?.let { remoteParticipant ->
            attachRemoteParticipant(remoteParticipant)
        }
    }

    /**
     * Only the first video publication is checked, and only if it is already subscribed; otherwise
     * the track arrives later through onVideoTrackSubscribed, which the listener set here enables.
     */
    private fun attachRemoteParticipant(remoteParticipant: RemoteParticipant) {
        remoteParticipant.remoteVideoTracks.firstOrNull()
            ?.takeIf(RemoteVideoTrackPublication::isTrackSubscribed)?.remoteVideoTrack?.let {
                onRemoteMediaUpdated(it)
            }
        remoteParticipant.setListener(this)
    }

    /**
     * Repeats the attachment so the now-subscribed first track reaches onRemoteMediaUpdated; the
     * listener is set again on each call.
     */
    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        attachRemoteParticipant(remoteParticipant)
    }

    private fun noopRemoteVideoTrack(it: RemoteVideoTrack) {
    }

    private fun noopDisconnected(shouldCancel: Boolean) {
    }

    private fun noopLocalVideoTrack(it: LocalVideoTrack) {
    }


}
