/*
 * Checks that signalling and control messages survive encoding into media frames and decoding by
 * MessageDecoder. It also checks that RegistrationStateMachine accepts only certain state
 * transitions. The tests run under Robolectric.
 */
package lanvozo

import fm.lanvozo.RegistrationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignallingMessageTest {

    @Test
    fun signallingMessageTravelsAsJsonInsideItsMediaFrame() {
        val sent = SignallingMessage.createRemote("abc", "inmate-1", "device-2", "client-3")
        val frame = JsonSignallingMessage(sent).buffer.toByteArray()
        val json = sent.toJson().toByteArray()
        // The frame starts with the message type's value, and the JSON length is the 24-bit value
        // at offset 2.
        assertEquals(MessageType.SignallingMessage.assignedValue, frame[0].toInt())
        assertEquals(json.size, DataBuffer.wrap(frame).readUInt24(2))

        val received = (MessageDecoder().decode(frame) as JsonSignallingMessage).json
        assertEquals(MessageTypes.remote(), received.type)
        assertEquals("inmate-1", received.remoteUserId)
        assertEquals("client-3", received.remoteClientId)
        assertTrue(received.matchesPayload("abc"))
        // matchesPayload is false for a message made by createSimple, even with the same payload
        // text.
        assertFalse(SignallingMessage.createSimple("abc").matchesPayload("abc"))
    }

    @Test
    fun connectionStateAndKeyFrameRequestsDecodeToTheirMessages() {
        val state = MessageDecoder().decode(TaggedMessage("closing down", ConnectionState4.Closing).buffer.toByteArray()) as TaggedMessage
        assertEquals(ConnectionState4.Closing, state.type)
        assertEquals("closing down", state.text)

        val request = MessageDecoder().decode(KeyFrameRequestMessage(7).packet.toByteArray())
        assertTrue(request is KeyFrameRequestMessage)
        assertEquals(7, request.senderId)
        // The two-byte frame 0x01, 0 decodes to a PayloadWrapper rather than to one of the typed
        // messages.
        assertTrue(MessageDecoder().decode(byteArrayOf(0x01, 0)) is PayloadWrapper)
    }

    @Test
    fun registrationPassesThroughUnregisteringAndMayRegisterAgain() {
        val machine = RegistrationStateMachine()
        // New cannot jump to Registered. A refused transition leaves the state unchanged, since
        // the next step is accepted from New.
        assertFalse(machine.transitionTo(RegistrationState.Registered))
        assertTrue(machine.transitionTo(RegistrationState.Registering))
        assertTrue(machine.transitionTo(RegistrationState.Registered))
        // Registered cannot go straight to Unregistered; it must pass through Unregistering.
        assertFalse(machine.transitionTo(RegistrationState.Unregistered))
        assertTrue(machine.transitionTo(RegistrationState.Unregistering))
        assertTrue(machine.transitionTo(RegistrationState.Unregistered))
        // Unregistered cannot return to New, but it can start Registering again.
        assertFalse(machine.transitionTo(RegistrationState.New))
        assertTrue(machine.transitionTo(RegistrationState.Registering))
    }
}
