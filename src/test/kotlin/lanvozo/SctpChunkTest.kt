/*
 * Builds SCTP chunks, writes them back to back and parses them again. It checks field values,
 * 4-byte padding, error causes, unknown chunk and parameter types, and rejection of a truncated
 * chunk.
 */
package lanvozo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SctpChunkTest {

    /**
     * Relies on parse setting read.value to the bytes consumed, padding included, so each next
     * chunk starts on a 4-byte boundary. A null parse throws through the !!.
     */
    private fun parseAll(packet: ByteArray): List<SctpChunk> {
        val chunks = ArrayList<SctpChunk>()
        var offset = 0
        val read = IntHolder(0)
        while (offset < packet.size) {
            chunks.add(SctpChunk.parse(packet, offset, read)!!)
            offset += read.value
        }
        return chunks
    }

    @Test
    fun packetChunksAreWrittenPaddedAndParsedBack() {
        // The TSN 4000000000 exceeds the Int range, so it must survive as an unsigned 32-bit value
        // held in a Long.
        val data = SctpDataChunk(false, true, true, 4000000000L, 1, 7, 51, "hello".toByteArray(), false)
        val sack = SctpSackChunk(3999999999L, 65536, intArrayOf(2), intArrayOf(3), longArrayOf(3999999990L))
        val heartbeat = SctpHeartbeatChunk(HeartbeatInfoParameter(byteArrayOf(9, 8, 7)))
        val packet = data.toBytes() + sack.toBytes() + heartbeat.toBytes()
        // DATA: 16-byte header, 5 payload bytes, 3 padding bytes; its length field excludes padding
        assertEquals(21, BitSerializer.readUInt16(packet, 2, false))
        // Every chunk ends on a 4-byte boundary once padded, so the concatenated packet does too.
        assertEquals(0, packet.size % 4)

        val chunks = parseAll(packet)
        assertEquals(3, chunks.size)
        val parsedData = chunks[0] as SctpDataChunk
        assertEquals(4000000000L, parsedData.tsn)
        assertEquals(7, parsedData.streamSequence)
        assertTrue(parsedData.isBeginning && parsedData.isEnd)
        assertArrayEquals("hello".toByteArray(), parsedData.payload)
        val parsedSack = chunks[1] as SctpSackChunk
        assertEquals(3999999999L, parsedSack.cumulativeTsnAck)
        // The window of 65536 is read back as a Long.
        assertEquals(65536L, parsedSack.advertisedReceiverWindow)
        assertArrayEquals(intArrayOf(3), parsedSack.gapAckBlockEnds)
        assertArrayEquals(longArrayOf(3999999990L), parsedSack.duplicateTsns)
        assertArrayEquals(byteArrayOf(9, 8, 7), (chunks[2] as SctpHeartbeatChunk).info.data)

        // an ERROR chunk's causes, and a chunk type this side does not know, come back as read
        val error = SctpErrorChunk(arrayOf(InvalidStreamIdentifierChunk(5), MissingParameterChunk(intArrayOf(7, 9))))
        val unknown = SctpUnknownChunk(0x3F, 1, byteArrayOf(1, 2))
        val rest = parseAll(error.toBytes() + unknown.toBytes())
        val causes = (rest[0] as SctpErrorChunk).causes
        assertEquals(5, (causes[0] as InvalidStreamIdentifierChunk).streamId)
        assertArrayEquals(intArrayOf(7, 9), (causes[1] as MissingParameterChunk).parameterTypes)
        assertArrayEquals(byteArrayOf(1, 2), (rest[1] as SctpUnknownChunk).value)

        // a chunk whose length runs past the packet is rejected
        val read = IntHolder(-1)
        // The heartbeat chunk has 4 header bytes, a 4-byte parameter header and 3 info bytes.
        // Cutting it to 8 bytes leaves its length field pointing past the end.
        assertNull(SctpChunk.parse(heartbeat.toBytes().copyOf(8), 0, read))
        // read starts at -1, so this check proves that parse resets it to 0 when it fails.
        assertEquals(0, read.value)
    }

    /**
     * The timeout fails the test if parsing the address parameter never advances.
     */
    @Test(timeout = 10000)
    fun anInitAckWithAnAddressParameterIsParsedOnce() {
        val initAck = SctpInitAckChunk(1, 65536, 2, 2, 100, StateCookieChunkParameter(byteArrayOf(1, 2, 3, 4)), null, null)
        initAck.addressParams = arrayOf(Ipv4Parameter("10.0.0.1"))
        val parsed = parseAll(initAck.toBytes()).single() as SctpInitAckChunk
        assertEquals(1, parsed.addressParams.size)

        // an unknown parameter that allows skipping, after the cookie, leaves the address parameter behind it readable
        val bytes = initAck.toBytes()
        // Offset 28 is just after the 20-byte INIT ACK header and the 8-byte cookie parameter. The
        // inserted parameter has type 0x800F, whose top bits 10 mean skip it and carry on, and a
        // length of 4.
        val withUnknown = bytes.copyOf(28) + byteArrayOf(0x80.toByte(), 0x0F, 0, 4) + bytes.copyOfRange(28, bytes.size)
        // The chunk length grows by the 4 inserted bytes; otherwise the address parameter would
        // fall outside the chunk.
        BitSerializer.writeUInt16(BitSerializer.readUInt16(bytes, 2, false) + 4, false).copyInto(withUnknown, 2)
        assertEquals(1, (parseAll(withUnknown).single() as SctpInitAckChunk).addressParams.size)
    }
}
