package app.call

import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException

/** Default implementation of the Room callbacks, clients can selectively override these as needed. */
interface RoomListener : Room.Listener {
    /**
     * By default nothing reacts while the room reconnects. The exception is discarded.
     */
    override fun onReconnecting(
        room: Room,
        twilioException: TwilioException,
    ) {}

    override fun onParticipantConnected(
        room: Room,
        remoteParticipant: RemoteParticipant,
    ) {}

    override fun onConnected(room: Room) {}

    /**
     * A failed connection goes unnoticed unless this is overridden.
     */
    override fun onConnectFailure(
        room: Room,
        twilioException: TwilioException,
    ) {}

    override fun onReconnected(room: Room) {}

    override fun onRecordingStopped(room: Room) {}
}
