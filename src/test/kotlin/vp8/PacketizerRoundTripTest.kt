/*
 * Round trips through the media packetizers and depacketizers. A frame either goes through a
 * packetizer, or goes straight to a depacketizer as a PacketizedVideoBuffer of payloads and RTP
 * headers. The frames the depacketizer emits are then collected and compared with the input. The
 * send helper stands between the two: it stamps sequence numbers and timestamps and can leave one
 * packet out. The cases cover the sequence-number wrap, a malformed VP8 payload, VP9 loss until a
 * key frame, a large H.265 slice and a DTMF event.
 */
package vp8

import dtmf.DtmfCodec
import dtmf.DtmfEvent
import h265.H265Depacketizer
import h265.H265Packetizer
import lanvozo.AudioDepacketizer
import lanvozo.AudioPacketizer
import lanvozo.DataBuffer
import lanvozo.FormatSource
import lanvozo.MediaFrame
import lanvozo.MediaPipe
import lanvozo.PacketizedVideoBuffer
import lanvozo.RtpPacket
import lanvozo.RtpPacketizer
import lanvozo.VideoFrameBuffer
import lanvozo.VideoPacketizer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import vp9.Vp9Depacketizer
import vp9.Vp9Packetizer

class PacketizerRoundTripTest {

    /**
     * Collects every frame the pipe emits from now on; the tests read the list straight after
     * processFrame, so they rely on frames being handed out during that call.
     */
    private fun <B> framesOf(pipe: MediaPipe<B>) = mutableListOf<MediaFrame<B>>().also { frames -> pipe.addOnFrame { frames.add(it) } }

    /** Packetizes the frame, numbers its packets as the RTP sender does and hands them on without the lost one. */
    private fun send(packetizer: VideoPacketizer, depacketizer: MediaPipe<VideoFrameBuffer>, frame: ByteArray, timestamp: Long, firstSequence: Int, lost: Int = -1) {
        // Each call adds a new listener, so a packetizer reused by several sends keeps the older
        // ones. single() still holds because this list only sees frames emitted after it was made.
        val packets = framesOf(packetizer)
        packetizer.processFrame(MediaFrame(VideoFrameBuffer(320, 240, DataBuffer.wrap(frame), null), timestamp))
        val payloads = packets.single().frame as PacketizedVideoBuffer
        // Sequence numbers count up from firstSequence (13 gives 13, 14, 15 and so on), and every
        // packet gets the frame's timestamp.
        payloads.rtpHeaders.forEachIndexed { i, header -> header.sequenceNumber = firstSequence + i; header.timestamp = timestamp }
        // With the default lost of -1, no index matches and every packet is kept.
        val kept = payloads.dataBuffers.indices.filter { it != lost }
        depacketizer.processFrame(MediaFrame(PacketizedVideoBuffer(320, 240, kept.map { payloads.dataBuffers[it] }.toTypedArray(), null,
            kept.map { payloads.rtpHeaders[it] }.toTypedArray()), timestamp))
    }

    @Test
    fun vp8PayloadsJoinIntoTheirFrameAcrossTheSequenceWrap() {
        val frame = ByteArray(2500) { (it % 200).toByte() }.also { it[0] = 0x10; it[3] = 0x9d.toByte(); it[4] = 1; it[5] = 0x2a }
        // Three payloads of 1000, 1000 and 500 bytes; only the first is flagged as the start of
        // the partition.
        val payloads = listOf(0 until 1000, 1000 until 2000, 2000 until 2500).mapIndexed { i, range ->
            Vp8PayloadDescriptor(DataBuffer.wrap(frame.copyOfRange(range.first, range.last + 1)), i == 0, false, 0, 7).getFrame()
        }
        // `and` binds looser than `+`, so the numbers are (65534 + i) and 0xffff: 65534, 65535, 0.
        // Only the third packet carries the marker.
        val headers = payloads.indices.map { i -> RtpPacket().apply { sequenceNumber = 65534 + i and 0xffff; timestamp = 3000; marker = i == 2 } }
        val depacketizer = Vp8Depacketizer()
        val frames = framesOf(depacketizer)
        depacketizer.processFrame(MediaFrame(PacketizedVideoBuffer(640, 480, payloads.toTypedArray(), null, headers.toTypedArray()), 3000))
        assertArrayEquals(frame, frames.single().frame.dataBuffer.toByteArray())
        assertEquals(3000L, frames.single().timestamp)
    }

    @Test
    fun vp8MalformedPayloadIsDroppedAndTheNextFrameStillArrives() {
        val frame = ByteArray(20) { it.toByte() }.also { it[0] = 0x10; it[3] = 0x9d.toByte(); it[4] = 1; it[5] = 0x2a }
        // The first payload is a lone byte with its own timestamp and marker. Only the second,
        // whole frame is expected out, so the bad one must be dropped without stalling the next.
        val payloads = arrayOf(DataBuffer.wrap(byteArrayOf(0x10)), Vp8PayloadDescriptor(DataBuffer.wrap(frame), true, false, 0, 7).getFrame())
        val headers = arrayOf(RtpPacket().apply { sequenceNumber = 1; timestamp = 3000; marker = true },
            RtpPacket().apply { sequenceNumber = 2; timestamp = 6000; marker = true })
        val depacketizer = Vp8Depacketizer()
        val frames = framesOf(depacketizer)
        depacketizer.processFrame(MediaFrame(PacketizedVideoBuffer(640, 480, payloads, null, headers), 6000))
        assertArrayEquals(frame, frames.single().frame.dataBuffer.toByteArray())
    }

    @Test
    fun vp9FramesSurvivePacketizingAndALostPacketDropsFramesUntilTheNextKeyFrame() {
        val key = ByteArray(2500) { it.toByte() }.also { it[0] = 0x80.toByte() }
        val inter = key.copyOf().also { it[0] = 0x84.toByte() }
        val packetizer = Vp9Packetizer()
        val depacketizer = Vp9Depacketizer()
        val frames = framesOf(depacketizer)

        send(packetizer, depacketizer, key, 0, 10)
        assertArrayEquals(key, frames.single().frame.dataBuffer.toByteArray())
        // Packet index 1 of the frame at 3000 is lost. That frame and the complete one at 6000 are
        // both held back, so only the frame at 0 is out; the key frame at 9000 comes out again.
        send(packetizer, depacketizer, inter, 3000, 13, lost = 1)
        send(packetizer, depacketizer, inter, 6000, 16)
        assertEquals(1, frames.size)
        send(packetizer, depacketizer, key, 9000, 19)
        assertEquals(listOf(0L, 9000L), frames.map { it.timestamp })
    }

    @Test
    fun h265FragmentedSliceSurvivesPacketizing() {
        val slice = ByteArray(3000) { (it % 251).toByte() }.also { it[0] = 0x26; it[1] = 0x01; it[2] = 0x80.toByte() }
        // The input has a four-byte start code before the slice, and the depacketizer's output
        // must carry the same start code.
        val annexB = byteArrayOf(0, 0, 0, 1) + slice
        val depacketizer = H265Depacketizer()
        val frames = framesOf(depacketizer)
        send(H265Packetizer(), depacketizer, annexB, 90000, 1)
        assertArrayEquals(annexB, frames.single().frame.dataBuffer.toByteArray())
    }

    @Test
    fun dtmfEventTravelsAsOneRtpPayload() {
        val packetizer = AudioPacketizer(DtmfCodec())
        val depacketizer = AudioDepacketizer(DtmfCodec())
        // Checks that the event fits one RTP header and hands the packetizer's frame unchanged to
        // the depacketizer.
        packetizer.addOnFrame {
            assertEquals(1, (it.frame as RtpPacketizer).rtpHeaders.size)
            depacketizer.processFrame(it)
        }
        val events = framesOf(depacketizer)
        val buffer = DataBuffer.allocate(4)
        DtmfEvent().apply { event = 5; volume = 10; duration = 800; endOfEvent = true }.write(buffer)
        packetizer.processFrame(MediaFrame(FormatSource(arrayOf(buffer), DtmfCodec()), 16000))
        // read may give null, so !! fails the test if the payload cannot be read back as an event.
        val read = DtmfEvent.read(events.single().frame.dataBuffers.single())!!
        assertEquals(5, read.event)
        assertEquals(800, read.duration)
        assertEquals(16000L, events.single().timestamp)
    }
}
