package lanvozo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class RtpHeaderExtensionsTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private fun write(packet: RtpPacket): ByteArray {
        val buffer = DataBuffer.allocate(packet.totalSize)
        packet.writeTo(buffer, 0)
        return buffer.toByteArray()
    }

    private val fixedHeader = intArrayOf(0x90, 96, 0, 1, 0, 0, 0x03, 0xE8, 0x12, 0x34, 0x56, 0x78)

    private fun packet() = RtpPacket().apply {
        payloadType = 96
        sequenceNumber = 1
        timestamp = 1000
        ssrc = 0x12345678L
    }

    @Test
    fun absSendTimeAndRidInOneByteFormRoundTrip() {
        // NTP time 65.25 s: abs-send-time keeps 6 bits of seconds and 18 of fraction, so 64 s wrap
        // and 1.25 s is 0x050000.
        val absSendTime = AbsSendTimePacket(RtpHeader.OneByte, (65L shl 32) or 0x40000000L).apply { id = 3 }
        val rid = SdesRtpStreamIdPacket(RtpHeader.OneByte, "r0").apply { id = 4 }
        val packet = packet()
        packet.extension = RtpHeaderExtensions(RtpHeader.OneByte, arrayOf(absSendTime, rid))

        // RFC 8285 one-byte form: profile 0xBEDE, 2 words; each element id << 4 | (length - 1),
        // then one byte of padding to the word boundary.
        val written = write(packet)
        assertArrayEquals(bytes(*fixedHeader, 0xBE, 0xDE, 0, 2, 0x41, 0x72, 0x30, 0x32, 0x05, 0, 0, 0), written)

        val context = HeaderExtensionContext(arrayOf(
            RtpHeaderExtension.parse(sdp.RtpExtMapAttribute(3, "http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time")),
            RtpHeaderExtension.parse(sdp.RtpExtMapAttribute(4, "urn:ietf:params:rtp-hdrext:sdes:rtp-stream-id"))))
        val read = RtpHeaderExtensions.fromPacket(RtpPacket.parse(DataBuffer.wrap(written))!!.extension as HeaderExtensionPayload, context)
        assertEquals(RtpHeader.OneByte, read.format)
        assertEquals(3, read.absSendTime.id)
        assertArrayEquals(bytes(0x05, 0, 0), read.absSendTime.payload)
        assertEquals(4, read.rtpStreamId.id)
        assertArrayEquals("r0".toByteArray(), read.rtpStreamId.payload)
    }

    @Test
    fun twoByteFormKeepsAnUnregisteredElementAndDropsPadding() {
        // Profile 0x1007 (app bits 7), 3 words: MID "a1" (id 1), a padding byte, an element of
        // id 20 that no extmap names, then padding.
        val received = bytes(*fixedHeader, 0x10, 0x07, 0, 3, 1, 2, 0x61, 0x31, 0, 20, 2, 0xAA, 0xBB, 0, 0, 0)
        val context = HeaderExtensionContext(arrayOf(RtpHeaderExtension.parse(sdp.RtpExtMapAttribute(1, "urn:ietf:params:rtp-hdrext:sdes:mid"))))
        val packet = RtpPacket.parse(DataBuffer.wrap(received))!!
        val read = RtpHeaderExtensions.fromPacket(packet.extension as HeaderExtensionPayload, context)
        assertEquals(RtpHeader.TwoByte, read.format)
        assertEquals(2, read.extensions.size)
        assertArrayEquals("a1".toByteArray(), read.mid.payload)

        // Written back: two-byte element headers carry the length itself, and the block keeps its
        // app bits.
        packet.extension = read
        assertArrayEquals(bytes(*fixedHeader, 0x10, 0x07, 0, 2, 20, 2, 0xAA, 0xBB, 1, 2, 0x61, 0x31), write(packet))
    }

    @Test
    fun twoUnregisteredElementsAreBothKept() {
        // Profile 0x1000, 2 words: elements of ids 20 and 21 that no extmap names.
        val received = bytes(*fixedHeader, 0x10, 0, 0, 2, 20, 1, 0xAA, 21, 1, 0xBB, 0, 0)
        val packet = RtpPacket.parse(DataBuffer.wrap(received))!!
        val read = RtpHeaderExtensions.fromPacket(packet.extension as HeaderExtensionPayload, HeaderExtensionContext(emptyArray()))
        assertEquals(listOf(20, 21), read.extensions.map { it.id }.sorted())
    }
}
