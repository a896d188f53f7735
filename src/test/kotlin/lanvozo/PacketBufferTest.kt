/*
 * Checks PacketBuffer as a datagram transport: enqueued packets are handed out by receive,
 * possibly over several reads, and send passes the given slice to the handler.
 */
package lanvozo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class PacketBufferTest {

    @Test
    fun datagramsQueuedForDtlsAreReadInPiecesAndSendsReachTheHandler() {
        var sent: ByteArray? = null
        val transport = PacketBuffer { sent = it }
        transport.enqueue(DataBuffer.wrap(byteArrayOf(1, 2, 3, 4, 5)))
        val into = ByteArray(8)
        assertEquals(3, transport.receive(into, 0, 3, 10))
        // The rest of the packet stays at the head for the next read.
        assertEquals(2, transport.receive(into, 3, 8, 10))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), into.copyOf(5))
        // With the queue empty, receive gives -1 after its wait.
        assertEquals(-1, transport.receive(into, 0, 8, 10))

        transport.send(byteArrayOf(9, 8, 7, 6), 1, 2)
        assertArrayEquals(byteArrayOf(8, 7), sent)
    }
}
