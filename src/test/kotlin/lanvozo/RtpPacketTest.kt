/*
 * Checks that an RTP header with CSRCs and an extension block is written and parsed back, that
 * extmap URIs map to extension types, and that an RTCP common header is read. Each part also
 * checks that truncated or unmapped input is refused.
 */
package lanvozo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RtpPacketTest {

    @Test
    fun headerWithSourcesAndExtensionRoundTrips() {
        val header = RtpPacket()
        header.setMarker(true)
        header.setPayloadType(96)
        // 65535 and 0xFFFFFFF0 sit at the top of the 16- and 32-bit ranges, so signed handling
        // would show up in the parsed values.
        header.setSequenceNumber(65535)
        header.setTimestamp(0xFFFFFFF0L)
        header.setSsrc(0x89ABCDEFL)
        header.setCsrcCount(2)
        // 0xFFFFFFFF must come back as a positive long.
        header.setCsrcs(longArrayOf(1L, 0xFFFFFFFFL))
        val extensionData = byteArrayOf(0x10, 0x22, 0x33, 0x44)
        header.setExtension(HeaderExtensionPayload(byteArrayOf(0xBE.toByte(), 0xDE.toByte()), extensionData))
        // The size is 12 fixed bytes, 4 bytes for each of two CSRCs, a 4-byte extension header
        // with profile and length, and 4 bytes of extension data.
        assertEquals(12 + 8 + 4 + 4, header.totalSize)

        val buffer = DataBuffer.allocate(header.totalSize)
        header.writeTo(buffer, 0)
        // Version 2, extension bit and CSRC count in the first byte; marker and payload type in the second.
        assertEquals(0x92, buffer.readUInt8(0))
        // Worked out, 0x92 is 0x80 | 0x10 | 2, and 0xE0 is the marker bit 0x80 | 96.
        assertEquals(0xE0, buffer.readUInt8(1))

        val parsed = RtpPacket.parse(buffer)!!
        assertEquals(2, parsed.version)
        assertTrue(parsed.marker)
        assertEquals(96, parsed.payloadType)
        assertEquals(65535, parsed.sequenceNumber)
        assertEquals(0xFFFFFFF0L, parsed.timestamp)
        assertEquals(0x89ABCDEFL, parsed.ssrc)
        assertArrayEquals(longArrayOf(1L, 0xFFFFFFFFL), parsed.csrcs)
        val extension = parsed.extension as HeaderExtensionPayload
        assertArrayEquals(byteArrayOf(0xBE.toByte(), 0xDE.toByte()), extension.id)
        assertArrayEquals(extensionData, extension.data)

        // A header whose extension length runs past the buffer is refused.
        assertNull(RtpPacket.parse(buffer.subBuffer(0, buffer.length - 1)))
    }

    @Test
    fun extmapUrisNameTheirHeaderExtension() {
        val mid = RtpHeaderExtension.parse(sdp.RtpExtMapAttribute(3, "urn:ietf:params:rtp-hdrext:sdes:mid"))
        assertEquals(3, mid.id)
        assertEquals(PacketType.SdesMid, mid.type)
        assertEquals(PacketType.TransportWideCC, RtpHeaderExtension.parse(sdp.RtpExtMapAttribute(5, "http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01")).type)
        // A URI with no mapped type parses to null rather than to a generic extension.
        assertNull(RtpHeaderExtension.parse(sdp.RtpExtMapAttribute(7, "urn:ietf:params:rtp-hdrext:toffset")))
    }

    @Test
    fun rtcpCommonHeaderReadsItsFields() {
        // A sender report: version 2, padding, count 3, type 200, length 12 words, SSRC 0xFEDCBA98.
        val bytes = byteArrayOf(0xA3.toByte(), 200.toByte(), 0, 12, 0xFE.toByte(), 0xDC.toByte(), 0xBA.toByte(), 0x98.toByte())
        val header = RecordHeader.read(DataBuffer.wrap(bytes))!!
        assertEquals(2, header.version)
        assertTrue(header.isEnabled)
        assertEquals(3, header.channel)
        assertEquals(200, header.index)
        assertEquals(12, header.level)
        assertEquals(0xFEDCBA98L, header.timestamp)
        // Seven bytes is one short of the 8-byte header, so read returns null.
        assertNull(RecordHeader.read(DataBuffer.wrap(bytes.copyOf(7))))
    }
}
