/*
 * Wraps a Twilio Video room for a one-to-one call. connect creates a local audio track and, when a
 * front-facing camera exists, a local video track, then joins the room named by callPubId. Because
 * this object is passed as the listener, room and participant events come back to it. Connection,
 * participant arrival and video subscription all lead to attachToParticipant, which hands the
 * first subscribed remote video track to the UI callback. setCallbacks should be called before
 * connect, because the local track callback fires during connect and the default callbacks do
 * nothing.
 */
package app.video

import android.content.Context
import app.call.ui.RemoteParticipantTrackListener
import app.call.ui.RoomEventListener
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

class RoomController (private val context : Context) : RoomEventListener, RemoteParticipantTrackListener {

    private var room: Room? = null
    private var localVideoTrack: LocalVideoTrack? = null
    private var localAudioTrack: LocalAudioTrack? = null

    private fun attachToParticipant(participant: RemoteParticipant) {
        // Only the first video publication is checked. If it is not subscribed yet, nothing is
        // shown now, and onVideoTrackSubscribed calls back here once it is.
        participant.remoteVideoTracks.firstOrNull()
            ?.takeIf { it.isTrackSubscribed }
            ?.also { trackPublication ->
                trackPublication.remoteVideoTrack?.also {
                    onRemoteMediaUpdated(it)
                }
            }

        // Registering this object as the participant listener is what delivers
        // onVideoTrackSubscribed.
        participant.setListener(this)
    }

    private fun createLocalAudioTrack() {
        localAudioTrack = LocalAudioTrack.create(context, true)
    }

    fun disconnect() {
        room?.disconnect()
        // Both local tracks are released here; the room reference is cleared later, in
        // onDisconnected.
        localAudioTrack?.release()
        localVideoTrack?.release()
    }

    fun connect(accessToken: String, callPubId: String) {
        createLocalAudioTrack()

        Camera1Enumerator()
            .run {
                // Picks the first front-facing camera. With none, no video track is created and
                // the room is joined with audio only.
                deviceNames.firstOrNull { isFrontFacing(it) }
            }
            ?.also {
                val cameraCapturer = CameraCapturer(context, it)
                localVideoTrack = createLocalVideoTrack(context, true, cameraCapturer).also { track ->
                    onLocalMediaUpdated(track)
                }
            }

        val connectOptions = ConnectOptions
            .Builder(accessToken)
            .roomName(callPubId)
            .audioTracks(listOfNotNull(localAudioTrack))
            .videoTracks(listOfNotNull(localVideoTrack))
            .build()

        Video.connect(context, connectOptions, this)
    }

    private var onDisconnected: (Boolean) -> Unit = {}
    private var onLocalMediaUpdated: (LocalVideoTrack?) -> Unit = {}
    private var onRemoteMediaUpdated: (RemoteVideoTrack) -> Unit = {}

    fun setCallbacks(
        onDisconnected: (Boolean) -> Unit,
        onLocalMediaUpdated: (LocalVideoTrack?) -> Unit,
        onRemoteMediaUpdated: (RemoteVideoTrack) -> Unit
    ) {
        this.onDisconnected = onDisconnected
        this.onRemoteMediaUpdated = onRemoteMediaUpdated
        this.onLocalMediaUpdated = onLocalMediaUpdated
    }

    override fun onConnected(room: Room) {
        this.room = room
        // Handles participants already present when joining; later arrivals go through
        // onParticipantConnected.
        room.remoteParticipants.firstOrNull()?.also {
            attachToParticipant(it)
        }
    }

    override fun onDisconnected(room: Room, e: TwilioException?) {
        // A completed room is a normal end; any other error counts as exceptional
        val exceptional = e != null && e.code != TwilioException.ROOM_ROOM_COMPLETED_EXCEPTION
        // For example, a null error gives false, a room-completed error gives false, and any other
        // code gives true.
        this.onDisconnected(exceptional)
        this.room = null
    }

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
        // Uses the room's first remote participant, which is not necessarily the remoteParticipant
        // passed in.
        room.remoteParticipants.firstOrNull()?.also {
            attachToParticipant(it)
        }
    }

    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        attachToParticipant(remoteParticipant)
    }
}
