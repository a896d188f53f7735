package app.call.ui

import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException

/**
 * Empty defaults for Room.Listener; a connect failure is reported as a disconnect with its exception,
 * and the other events are ignored unless an implementer overrides them.
 */
internal interface RoomEventListener : Room.Listener {
    override fun onConnectFailure(room: Room, twilioException: TwilioException) = onDisconnected(room, twilioException)

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {}

    override fun onConnected(room: Room) {}

    override fun onDisconnected(room: Room, twilioException: TwilioException?) {}

    override fun onRecordingStarted(room: Room) {}

    override fun onRecordingStopped(room: Room) {}
}
