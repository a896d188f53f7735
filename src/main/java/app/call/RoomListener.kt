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
     * A failed connection is reported as a disconnect with the failure's exception.
     */
    override fun onConnectFailure(
        room: Room,
        twilioException: TwilioException,
    ) = onDisconnected(room, twilioException)

    override fun onReconnected(room: Room) {}

    override fun onRecordingStopped(room: Room) {}
}
