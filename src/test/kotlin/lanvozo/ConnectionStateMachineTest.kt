/*
 * Checks that ConnectionStateMachine accepts only its allowed transitions; any other returns false
 * and keeps the current state. It also checks that small signalling JSON parsers read booleans and
 * string arrays, ignore unknown keys and leave absent ones unset.
 */
package lanvozo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConnectionStateMachineTest {

    @Test
    fun connectionMovesOnlyAlongItsDeclaredTransitions() {
        val machine = ConnectionStateMachine()
        assertEquals(ConnectionState4.New, machine.currentState)
        // New cannot jump straight to Connected; the refusal leaves the state at New, so
        // Initializing is accepted next.
        assertFalse(machine.transitionTo(ConnectionState4.Connected))
        assertTrue(machine.transitionTo(ConnectionState4.Initializing))
        assertTrue(machine.transitionTo(ConnectionState4.Connecting))
        assertTrue(machine.transitionTo(ConnectionState4.Connected))
        assertTrue(machine.elapsed >= 0)
        assertTrue(machine.transitionTo(ConnectionState4.Failing))
        // Failing does not lead to Closed, but it does lead to Failed.
        assertFalse(machine.transitionTo(ConnectionState4.Closed))
        assertTrue(machine.transitionTo(ConnectionState4.Failed))
        assertFalse(machine.hasTransition(ConnectionState4.New))
        assertEquals(ConnectionState4.Failed, machine.currentState)
    }

    @Test
    fun signallingJsonReadsBooleansAndStringArrays() {
        val types = SupportedMessageTypes.parse("""{"supportedMessageTypes":["join","leave"],"other":1}""")
        assertArrayEquals(arrayOf("join", "leave"), types.messageTypes)
        val mute = MuteState.parse("""{"audioMuted":true,"videoMuted":false}""")
        assertTrue(mute.audioMuted.value)
        assertFalse(mute.videoMuted.value)
        assertFalse(mute.audioUnmuteDisabled.hasValue())
    }
}
