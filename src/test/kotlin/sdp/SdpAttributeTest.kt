/*
 * Checks single SDP lines: attributes parsed through Attribute.parse or SdpAttribute.parse must
 * write back the same text, typed attributes expose their fields, and a malformed value is
 * refused. Timing and media lines are covered through TimeDescription and MediaDescription.
 */
package sdp

import media.sdp.SdpAttribute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SdpAttributeTest {

    @Test
    fun sessionAndMediaAttributesRoundTrip() {
        val lines = listOf(
            "a=group:BUNDLE 0 1",
            "a=mid:audio",
            "a=sendonly",
            "a=recvonly",
            "a=sendrecv",
            "a=inactive",
            "a=fmtp:111 minptime=10;useinbandfec=1",
            "a=maxptime:60",
            "a=tool:recorder",
            "a=x-custom:abc"
        )
        // Each line must come back byte for byte, the four direction attributes and an fmtp list
        // included.
        for (line in lines) {
            assertEquals(line, Attribute.parse(line).toString())
        }
        // A name the parser does not know still parses, as UnknownAttribute, and keeps its text.
        assertTrue(Attribute.parse("a=x-custom:abc") is UnknownAttribute)
    }

    @Test
    fun formatParametersReadEachSemicolonSeparatedEntry() {
        val fmtp = Attribute.parse("a=fmtp:111 minptime=10;useinbandfec=1") as FormatParameters
        // Each name=value entry after the payload type can be looked up by its name.
        assertEquals("10", fmtp.getParameter("minptime"))
        assertEquals("1", fmtp.getParameter("useinbandfec"))
    }

    @Test
    fun iceAndSctpAttributesRoundTrip() {
        val lines = listOf(
            "a=ice-ufrag:F7gI",
            "a=ice-pwd:x9cml/YzichV2+XlhiMu8g",
            "a=ice-options:trickle",
            "a=ice-lite",
            "a=fingerprint:sha-256 4A:AD:B9:B1:3F:82:18:3B:54:02:12:DF:3E:5D:49:6B:19:E5:7C:AB:4A:AD:B9:B1:3F:82:18:3B:54:02:12:DF",
            "a=remote-candidates:1 192.0.2.3 45664",
            "a=sctp-port:5000",
            "a=max-message-size:262144"
        )
        for (line in lines) {
            assertEquals(line, SdpAttribute.parse(line).toString())
        }
    }

    @Test
    fun rtpHeaderExtensionMapRoundTrip() {
        val plain = SdpAttribute.parse("a=extmap:1 urn:ietf:params:rtp-hdrext:ssrc-audio-level")
        assertEquals("a=extmap:1 urn:ietf:params:rtp-hdrext:ssrc-audio-level", plain.toString())
        // The id comes before the slash, the direction after it, and the text after the URI is the
        // parameters: 12, SendOnly and "x".
        val directed = SdpAttribute.parse("a=extmap:12/sendonly urn:ietf:params:rtp-hdrext:toffset x") as RtpExtMapAttribute
        assertEquals(12, directed.id)
        assertEquals(lanvozo.NegotiationState.SendOnly, directed.direction)
        assertEquals("x", directed.parameters)
        assertEquals("a=extmap:12/sendonly urn:ietf:params:rtp-hdrext:toffset x", directed.toString())
    }

    @Test
    fun msidSemanticIsWrittenWithItsKeyword() {
        // The WMS keyword survives both parse entry points.
        assertEquals("a=msid-semantic:WMS *", Attribute.parse("a=msid-semantic:WMS *").toString())
        assertEquals("a=msid-semantic:WMS stream0", SdpAttribute.parse("a=msid-semantic:WMS stream0").toString())
    }

    @Test(expected = RuntimeException::class)
    fun rejectsTooShortUfrag() {
        // A three-character ufrag throws, while the four-character F7gI in the next test parses.
        SdpAttribute.parse("a=ice-ufrag:abc")
    }

    @Test
    fun timingWithRepeatsAndMediaLineRoundTrip() {
        val text = "t=0 0\r\nr=604800 3600 0 90000\r\n"
        val time = TimeDescription.parse(text)
        // The repeat keeps its first number, 604800, as the source's seconds and two entries in
        // layers.
        assertEquals(604800L, time.repeats[0].source.seconds)
        assertEquals(2, time.repeats[0].layers.size)
        // The text, CRLF endings included, is written back unchanged.
        assertEquals(text, time.toString())
        // A media line is not a time description, so parse returns null rather than throwing.
        assertNull(TimeDescription.parse("m=audio 9 udp 0"))

        // UdpMediaLine writes an m= line with udp as its protocol, and MediaDescription parses it
        // back.
        val media = MediaDescription.parse(UdpMediaLine("audio", 9, "111 0").toString())
        assertEquals("audio", media.mediaType)
        assertEquals("111 0", media.formats)
        assertEquals("m=audio 9 udp 111 0", media.toString())
    }
}
