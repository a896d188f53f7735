/*
 * Parses a full offer with an audio and a video section, writes it back, and checks that the text
 * matches line for line and that parsing the written text again gives the same text. It also
 * checks the lookups on parsed sections, a wildcard rtcp-fb line, several single line kinds, the
 * refusal of a session-only attribute inside a media section, and the JSON round trip of
 * SessionDescription.
 */
package sdp

import lanvozo.NegotiationState
import lanvozo.SessionDescription
import lanvozo.SdpType
import media.sdp.MediaDescription
import media.sdp.SdpMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SdpMessageTest {

    /**
     * The written text must equal this list in order, so moving a line here, for example b= above
     * c=, breaks the first test.
     */
    private val offer = listOf(
        "v=0",
        "o=- 4611731400430051336 2 IN IP4 127.0.0.1",
        "s=-",
        "t=3034423619 3042462419",
        "r=604800 3600 0 90000",
        "t=0 0",
        "a=group:BUNDLE 0 1",
        "m=audio 9 UDP/TLS/RTP/SAVPF 111 0",
        "c=IN IP4 0.0.0.0",
        "b=AS:64",
        "a=candidate:1 1 udp 2122260223 192.168.1.20 54321 typ host generation 0",
        "a=candidate:2 1 udp 1686052607 203.0.113.5 54321 typ srflx raddr 192.168.1.20 rport 54321",
        "a=ice-ufrag:F7gI",
        "a=ice-pwd:x9cml/YzichV2+XlhiMu8g9n",
        "a=setup:actpass",
        "a=mid:0",
        "a=sendrecv",
        "a=rtcp-mux",
        "a=rtpmap:111 opus/48000/2",
        "a=rtcp-fb:111 transport-cc",
        "a=fmtp:111 minptime=10;useinbandfec=1",
        "a=rtpmap:0 PCMU/8000",
        "a=ssrc:1001 cname:user@host",
        "a=ssrc:1001 msid:stream audio0",
        "m=video 9 UDP/TLS/RTP/SAVPF 96 97",
        "c=IN IP4 0.0.0.0",
        "b=AS:2000",
        "a=mid:1",
        "a=recvonly",
        "a=rtpmap:96 VP8/90000",
        "a=rtcp-fb:96 nack",
        "a=rtcp-fb:96 nack pli",
        "a=rtcp-fb:96 ccm fir",
        "a=rtpmap:97 rtx/90000",
        "a=fmtp:97 apt=96",
        "a=ssrc-group:FID 2001 2002",
        "a=ssrc:2001 cname:user@host"
    )

    @Test
    fun offerWithAudioAndVideoIsParsedAndWrittenBack() {
        val message = SdpMessage.parse(offer.joinToString("\r\n"))
        val written = message.toString()
        // trimEnd drops any trailing line break before the text is split on CRLF.
        assertEquals(offer, written.trimEnd().split("\r\n"))
        assertEquals(written, SdpMessage.parse(written).toString())

        // The two m= sections in order: audio first, video second.
        val (audio, video) = message.mediaDescriptions
        assertEquals(NegotiationState.SendReceive, audio.direction)
        assertEquals(2, audio.iceCandidates.size)
        assertTrue(audio.isRtcpMuxEnabled)
        assertEquals("1", audio.getFormatParameter(111, "useinbandfec"))
        // Of the two ssrc lines for 1001, only one carries msid.
        assertEquals(1, audio.getRtpSsrcsByName("msid").size)
        assertEquals(NegotiationState.ReceiveOnly, video.direction)
        // Payload 96 has three rtcp-fb lines; this lookup must yield the nack pli one.
        assertEquals("a=rtcp-fb:96 nack pli", video.getRtpMap(96).findSecondKindWithThirdFee().toString())
        assertEquals("96", video.getFormatParameter(97, "apt"))
        // FID values are read as numbers; index 1 is the second ssrc, 2002.
        assertEquals(2002L, video.getSsrcGroupValues("FID")[1])
    }

    @Test
    fun wildcardFeedbackBeforeTheRtpMapsServesEachAndIsWrittenOnce() {
        val media = MediaDescription.parse("m=video 9 RTP/AVPF 96 97\r\na=rtcp-fb:* nack\r\na=rtpmap:96 VP8/90000\r\na=rtpmap:97 H264/90000\r\n")
        // Splitting yields one more piece than there are matches, so size minus one counts the
        // line: it appears once, though it serves both 96 and 97.
        assertEquals(1, media.toString().split("a=rtcp-fb:* nack").size - 1)
        // The wildcard line, given before either rtpmap, is still found from payload 97.
        assertEquals("a=rtcp-fb:* nack", media.getRtpMap(97).findSecondKind().toString())
    }

    @Test
    fun bandwidthLineReadsItsTypeAndValue() {
        // For a b= line, host holds the bandwidth type and port holds its value.
        val bandwidth = HostPort.parse("b=AS:2000")
        assertEquals("AS", bandwidth.host)
        assertEquals(2000L, bandwidth.port)
        assertEquals("b=AS:2000", bandwidth.toString())
    }

    @Test
    fun informationLineIsWrittenBackWithItsType() {
        val source = "m=audio 9 RTP/AVP 0\r\ni=Voice\r\n"
        // The i= line is written back with its type letter.
        assertEquals(source, MediaDescription.parse(source).toString())
    }

    @Test
    fun inactiveMediaReadsItsDirection() {
        assertEquals(NegotiationState.Inactive, MediaDescription.parse("m=audio 9 RTP/AVP 0\r\na=inactive\r\n").direction)
    }

    @Test
    fun sessionOnlyAttributeIsRefusedInAMediaSection() {
        val e = runCatching { MediaDescription.parse("m=audio 9 RTP/AVP 0\r\na=group:BUNDLE 0\r\n") }.exceptionOrNull()
        // MediaDescription.parse wraps the refusal, so the message is on the cause.
        assertEquals("Attribute is session-only.", e?.cause?.message)
    }

    @Test
    fun sessionDescriptionKeepsItsOfferThroughJson() {
        val description = SessionDescription()
        description.sdpMessage = SdpMessage.parse(offer.joinToString("\r\n"))
        description.type = SdpType.Offer
        // Both the type and the SDP text must survive toJson and fromJson.
        val read = SessionDescription.fromJson(description.toJson())
        assertTrue(read.isOffer)
        assertEquals(description.sdpMessage.toString(), read.sdpMessage.toString())
    }
}
