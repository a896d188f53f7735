/*
 * Checks the audio frame model and the jitter buffer. The JitterBuffer gets a clock the test
 * advances by hand, so frames enqueued early stay held and are released in sequence order once
 * enough time has passed. It refuses frames ending before what was already played and drops
 * repeated sequence numbers. Other tests cover buffer release after playout, ordering by a frame's
 * first buffer, timing rescaling with RTP wraparound, and lookup of buffers by format or name.
 */
package lanvozo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MediaModelTest {

    private val pcmu = AudioFormat3("PCMU", 8000, 1)

    private fun frame(sequenceNumber: Long, endTime: Long) =
        AudioFrame(AudioBuffer(DataBuffer.allocate(160), pcmu)).apply {
            this.sequenceNumber = sequenceNumber
            this.endTime = endTime
        }

    @Test
    fun jitterBufferPlaysFramesInSequenceOrderAfterItsDelayAndRefusesLateOnes() {
        val played = ArrayList<Long>()
        val buffer = JitterBuffer<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat3>(8000) { played.add(it.sequenceNumber) }
        var millis = 0L
        // The clock counts 10,000 units per millisecond, and moving millis is the only way time
        // passes.
        buffer.clock = Supplier { millis * 10000 }

        // 20 ms frames at 8 kHz; 2 comes before 1 and nothing is ready before the 100 ms delay.
        assertTrue(buffer.enqueue(frame(2, 320)))
        assertTrue(buffer.enqueue(frame(1, 160)))
        assertEquals(emptyList<Long>(), played)

        millis = 130
        assertTrue(buffer.enqueue(frame(3, 480)))
        assertEquals(listOf(1L, 2L, 3L), played)

        // A frame ending before the last one played is refused; one not later in sequence is dropped.
        assertFalse(buffer.enqueue(frame(0, 0)))
        millis = 400
        assertTrue(buffer.enqueue(frame(3, 640)))
        assertEquals(listOf(1L, 2L, 3L), played)
    }

    @Test
    fun aPlayedFrameGivesBackTheHoldTheJitterBufferTookOnItsBuffers() {
        var freed = 0
        // The override replaces free() outright and only counts, so freed == 1 shows that a single
        // call reached the data across playout and freeBuffers.
        val data = object : DataBuffer(ByteArray(160), 0, 160, false) {
            override fun free() { freed++ }
        }
        val frame = AudioFrame(AudioBuffer(data, pcmu)).apply { sequenceNumber = 1; endTime = 160 }
        val jitter = JitterBuffer<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat3>(8000) { }
        var millis = 0L
        jitter.clock = Supplier { millis * 10000 }
        jitter.enqueue(frame)
        millis = 130
        // As in the first test, enqueuing a later frame after 130 ms is what lets frame 1 play.
        jitter.enqueue(frame(2, 320))
        // once played, the sender's own free is the last one and frees the data
        frame.freeBuffers()
        assertEquals(1, freed)
    }

    @Test
    fun framesWithNoSequenceNumberOfTheirOwnAreOrderedByTheirFirstBuffer() {
        fun buffer(sequenceNumber: Long) = AudioBuffer(DataBuffer.allocate(160), pcmu).apply { this.sequenceNumber = sequenceNumber }
        // The frame itself gets no sequence number; only its buffers have one.
        fun frame(first: Long, last: Long) = AudioFrame(buffer(first)).apply { addBuffer(buffer(last)); endTime = 160 }
        val played = ArrayList<AudioFrame>()
        val jitter = JitterBuffer<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat3>(8000) { played.add(it) }
        var millis = 0L
        jitter.clock = Supplier { millis * 10000 }
        val a = frame(2, 0)
        val b = frame(1, 3)
        jitter.enqueue(a)
        jitter.enqueue(b)
        millis = 130
        val c = frame(5, 4)
        jitter.enqueue(c)
        // Ordered by first buffers (1, 2, 5); by last buffers (0, 3, 4) the order would have been
        // a, b, c.
        assertEquals(listOf(b, a, c), played)
    }

    @Test
    fun frameTimingIsRescaledAroundItsBaseAndTheRtpTimestampWraps() {
        val frame = frame(1, 1160).apply { rtpTimestamp = 4294967000L }
        frame.adjustTiming(1000, 4294966000L, 8000, 16000)
        // 1000 + (1160 - 1000) * 16000 / 8000 = 1320: the offset from the base doubles with the
        // rate.
        assertEquals(1320, frame.endTime)
        // 4294966000 + 2000 passes 2^32 and wraps.
        assertEquals(704, frame.rtpTimestamp)
    }

    @Test
    fun framesFindTheirBufferByCompatibleFormatOrName() {
        val frame = frame(1, 160)
        val opus = AudioBuffer(DataBuffer.allocate(40), AudioFormat3("opus", 48000, 2))
        frame.addBuffer(opus)

        assertEquals(frame.buffers[0], frame.findCompatibleBuffer(AudioFormat3("pcmu", 8000, 1)))
        // A packetized variant of the same format does not count as compatible, and neither does a
        // different channel count; name matching ignores case.
        assertEquals(null, frame.findCompatibleBuffer(AudioFormat3("PCMU", 8000, 1).apply { isPacketized = true }))
        assertEquals(null, frame.findCompatibleBuffer(AudioFormat3("opus", 48000, 1)))
        assertEquals(opus, frame.findBufferByName("OPUS"))
        // 160 + 40 bytes across the two buffers.
        assertEquals(200, frame.footprint)
    }
}
