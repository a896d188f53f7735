/*
 * Tests RTCP compound packets and SRTP/SRTCP protection end to end. Packets are built, serialized,
 * parsed back and compared, and bytes protected by one SrtpTransform are unprotected by a second
 * one. The sender and receiver transforms use the same two key/salt pairs with local and remote
 * swapped, so each side's outgoing keys are the other side's incoming keys. Both are property
 * getters that build a fresh transform on every access, so a test that needs one transform across
 * several calls must hold it in a local value.
 */
package lanvozo

import fm.lanvozo.SrtpKeystream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RtcpSrtpTest {

    /**
     * Reads two hex digits per byte, so the text must have an even length; an odd last digit is
     * dropped by the integer division.
     */
    private fun hex(text: String) = DataBuffer.wrap(ByteArray(text.length / 2) { text.substring(2 * it, 2 * it + 2).toInt(16).toByte() })
    /**
     * Produces upper-case hex with no separators, the same form the expected strings use.
     */
    private fun hexOf(buffer: DataBuffer) = buffer.toByteArray().joinToString("") { "%02X".format(it) }

    private val key = hex("E1F97A0D3E018BE0D64FA32C06DE4139")
    private val salt = hex("0EC675AD498AFEEBB6960B3AABE6")
    private val peerKey = hex("2B7E151628AED2A6ABF7158809CF4F3C")
    private val peerSalt = hex("F0F1F2F3F4F5F6F7F8F9FAFBFCFD")
    /**
     * A getter, not a stored value: each read creates a new transform that carries no state from
     * earlier packets.
     */
    private val sender get() = SrtpTransform(SrtpProfiles.getAes128StrongName(), key, salt, peerKey, peerSalt)
    private val receiver get() = SrtpTransform(SrtpProfiles.getAes128StrongName(), peerKey, peerSalt, key, salt)

    /** A sender report with one report block, then a generic NACK for packet 100 and 102, as one compound packet. */
    private fun compound(): Array<PacketBase> {
        // The block's first word is written at offset 0, and assertCompound reads it back as the
        // block's synchronizationSource.
        val block = PayloadSegment(DataBuffer.allocate(PayloadSegment.getLength()).apply { writeUInt32(0x55667788, 0) })
        val report = ReportPacket(arrayOf(block)).apply {
            synchronizationSource = 0x11223344; senderTimestamp = 0x0102030405060708; highestSequence = 9000; lostPackets = 5; reportedBytes = 500
        }
        val lost = HeaderFlags().apply { clearBit(100); setHeaderBit(2, true) }
        return arrayOf(report, GenericNackControlFrame(arrayOf(lost)))
    }

    /**
     * Shared by the plain parse and the SRTCP test, so both paths must restore the same field
     * values and the same NACK bits.
     */
    private fun assertCompound(packets: Array<PacketBase>) {
        val report = packets[0] as ReportPacket
        assertEquals(listOf(0x11223344L, 0x0102030405060708L, 9000L, 5L, 500L),
            listOf(report.synchronizationSource, report.senderTimestamp, report.highestSequence, report.lostPackets, report.reportedBytes))
        assertEquals(0x55667788L, report.payloadSegments.single().synchronizationSource)
        val lost = (packets[1] as GenericNackControlFrame).nackEntries.single()
        assertEquals(100, lost.headerByte)
        // Flag positions 1 to 3 after the base must read false, true, false, so only position 2 is
        // set.
        assertEquals(listOf(false, true, false), (1..3).map { lost.getFlag(it) })
    }

    @Test
    fun senderReportAndNackAreWrittenAndParsedBackFromACompoundPacket() {
        // Each step appends to a copy rather than to a packet's own buffer, giving one contiguous
        // compound packet: the report, then the NACK.
        val bytes = compound().map { it.dataBuffer }.reduce { all, next -> all.copy().append(next) }
        // The report spans 8 header bytes, 20 bytes of sender information and one 24-byte block,
        // 52 bytes in all. Its length field is therefore 52 / 4 - 1 = 12 words, and the NACK
        // header starts at offset 52.
        assertEquals("81C8000C11223344", hexOf(bytes.subBuffer(0, 8)))
        assertEquals("81CD0003", hexOf(bytes.subBuffer(52, 4)))
        assertCompound(PacketBase.parsePackets(bytes))
        // A header that claims more words than the buffer holds rejects the whole compound packet.
        assertNull(PacketBase.parsePackets(bytes.subBuffer(0, bytes.length - 4)))
    }

    @Test
    fun transportWideFeedbackGivesEachSequenceNumberItsArrivalTime() {
        // From sequence 100, five statuses at a reference time of 2 x 64 ms: a run of three small deltas (4, 8, 12 x 250 us),
        // then a two-bit vector: not received, a large negative delta (-4).
        val feedback = PacketBase.parsePackets(hex("8FCD0007" + "11111111" + "22222222" + "00640005" + "00000200" + "2003" + "C800" + "04080C" + "FFFC" + "000000"))
            .single() as TransportWideCcFeedback
        // The first chunk must decode as FlagSettings and the second must not. Times build on the
        // 128000 us reference: 128000 + 4 x 250 = 129000, then + 8 x 250 = 131000, then + 12 x 250
        // = 134000. Sequence 103 has no time, and 104 adds -4 x 250 to reach 133000.
        assertEquals(listOf(true, false), feedback.chunks.map { it is FlagSettings })
        assertEquals(listOf(
            "Sequence Number 100 was received at 129000.", "Sequence Number 101 was received at 131000.",
            "Sequence Number 102 was received at 134000.", "Sequence Number 103 has not been received.",
            "Sequence Number 104 was received at 133000."), feedback.toString().lines())
    }

    @Test
    fun srtpKeysDeriveAsRfc3711AndRtpPacketsRoundTripWhileATamperedOneIsRejected() {
        // RFC 3711 B.3 (key derivation) and B.2 (AES-CM keystream).
        val derivation = SrtpKeystream(key, salt, 0)
        // Labels 0, 2 and 1 give the session cipher key (16 bytes), salt (14 bytes) and
        // authentication key (20 bytes).
        assertEquals("C61E7A93744F39EE10734AFE3FF7A087", hexOf(derivation.computeKeyStream(0, 16)))
        assertEquals("30CBBC08863D8C85D49DB34A9AE1", hexOf(derivation.computeKeyStream(2, 14)))
        assertEquals("CEBE321F6FF7716B6FD4AB49AF256A156D38BAA4", hexOf(derivation.computeKeyStream(1, 20)))
        // Transforming 32 zero bytes returns the keystream itself, since XOR with zero leaves it
        // unchanged.
        assertEquals("E03EAD0935C95E80E166B16DD92B4EB4D23513162B02D0F72A43A2FE4A5F97AB",
            hexOf(SrtpKeystream(peerKey, peerSalt, 32).transform(DataBuffer.allocate(32), 0, 0, false)))

        val header = RtpPacket().apply { sequenceNumber = 7; ssrc = 0xCAFEBABE; payloadType = 96; timestamp = 1000 }
        val secured = sender.run { encryptRtp(header, DataBuffer.wrap("hello srtp".toByteArray())).also { authenticateRtp(it) } }
        // The length is 12 header bytes, plus the 10 bytes of "hello srtp" encrypted in place,
        // plus a 10-byte authentication tag.
        assertEquals(12 + 10 + 10, secured.length)
        assertNotEquals("hello srtp", String(secured.subBuffer(12, 10).toByteArray()))
        // Decrypting a copy leaves secured intact for the tamper check below, whatever decryptRtp
        // does to its argument.
        val plain = receiver.decryptRtp(secured.copy(), null)
        assertEquals("hello srtp", String(plain.buffer.toByteArray()))
        assertEquals(7, plain.packet.sequenceNumber)

        // Offset 14 lies inside the encrypted payload, so one flipped bit must fail tag
        // verification and yield null.
        secured.writeUInt8(secured.readUInt8(14) xor 1, 14)
        assertNull(receiver.decryptRtp(secured, null))
    }

    @Test
    fun rtpOfASecondSourceDecryptsAfterTheFirstSourceWasSent() {
        // Held in a local so both packets go through one transform; reading sender twice would
        // give two fresh ones. The packet of the second SSRC must still decrypt after the first
        // SSRC was sent.
        val session = sender
        session.encryptRtp(RtpPacket().apply { sequenceNumber = 1; ssrc = 0x1111; payloadType = 111; timestamp = 960 },
            DataBuffer.wrap("audio".toByteArray())).also { session.authenticateRtp(it) }
        val header = RtpPacket().apply { sequenceNumber = 7; ssrc = 0xCAFEBABE; payloadType = 96; timestamp = 1000 }
        val secured = session.encryptRtp(header, DataBuffer.wrap("hello srtp".toByteArray())).also { session.authenticateRtp(it) }
        assertEquals("hello srtp", String(receiver.decryptRtp(secured, null).buffer.toByteArray()))
    }

    @Test
    fun srtcpProtectsACompoundReportAndRejectsATamperedOne() {
        val plain = compound().map { it.dataBuffer }.reduce { all, next -> all.copy().append(next) }.toByteArray()
        val secured = sender.encryptRtcp(compound())
        // Packets, then the E flag with index 0, then a 10-byte tag; only the first 8 bytes stay in clear.
        assertEquals(plain.size + 4 + 10, secured.length)
        assertArrayEquals(plain.copyOfRange(0, 8), secured.subBuffer(0, 8).toByteArray())
        assertTrue(!plain.copyOfRange(8, plain.size).contentEquals(secured.subBuffer(8, plain.size - 8).toByteArray()))
        // The E flag is set with SRTCP index 0, placed right after the packets.
        assertEquals("80000000", hexOf(secured.subBuffer(plain.size, 4)))
        // The tampered copy is made before secured is decrypted, so it starts from the protected
        // bytes. Offset 20 lies past the 8 bytes left in clear.
        val tampered = secured.copy().apply { writeUInt8(readUInt8(20) xor 1, 20) }
        assertCompound(receiver.decryptRtcp(secured))
        assertNull(receiver.decryptRtcp(tampered))
    }

    @Test
    fun anAuthenticationOnlyProfileSendsAndReceivesThePayloadInClear() {
        val header = RtpPacket().apply { sequenceNumber = 7; ssrc = 0xCAFEBABE; payloadType = 96; timestamp = 1000 }
        val sender = SrtpTransform(SrtpProfiles.getNullStrongName(), key, salt, peerKey, peerSalt)
        val secured = sender.run { encryptRtp(header, DataBuffer.wrap("hello srtp".toByteArray())).also { authenticateRtp(it) } }
        // With the null profile the payload at offsets 12 to 21 is still plain text; only the tag
        // is added.
        assertEquals("hello srtp", String(secured.subBuffer(12, 10).toByteArray()))
        val plain = SrtpTransform(SrtpProfiles.getNullStrongName(), peerKey, peerSalt, key, salt).decryptRtp(secured, null)
        assertEquals("hello srtp", String(plain.buffer.toByteArray()))
    }
}
