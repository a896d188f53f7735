package fm.lanvozo

import lanvozo.DataBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class FrameTest {

    private class Format(name: String, clockRate: Int, channels: Int, packetized: Boolean = false) :
        MediaFormat<Format>(name, clockRate, channels) {
        init { setIsPacketized(packetized) }
    }

    private class Buffer(bytes: ByteArray, format: Format) : MediaBuffer<Format, Buffer>(DataBuffer.wrap(bytes), format)

    private class Buffers : MediaBufferCollection<Buffer, Buffers, Format>() {
        override fun toArray(list: java.util.ArrayList<Buffer>): Array<Buffer> = list.toTypedArray()
    }

    private class AudioFrame : Frame<Buffer, Buffers, Format, AudioFrame>() {
        override fun newInstance() = AudioFrame()
        override fun createBufferCollection() = Buffers()
    }

    /** Lookups take the newest buffer whose format matches; a clone holds its own copy of the bytes. */
    @Test
    fun frameFindsItsNewestMatchingBufferAndClonesTheBytes() {
        val raw = Buffer(byteArrayOf(1, 2, 3, 4), Format("opus", 48000, 2))
        val older = Buffer(byteArrayOf(5, 6), Format("opus", 48000, 2, packetized = true))
        val newer = Buffer(byteArrayOf(7), Format("OPUS", 48000, 2, packetized = true))
        val frame = AudioFrame().apply { addBuffer(raw); addBuffer(older); addBuffer(newer) }

        assertSame(raw, frame.buffer)
        assertSame(newer, frame.findBufferByFormat(Format("Opus", 48000, 2, packetized = true)))
        assertNull(frame.findBufferByFormat(Format("opus", 16000, 1)))
        assertSame(raw, frame.findBufferByPacketized(false))
        assertSame(newer, frame.findBufferByName("opus"))
        assertEquals(7, frame.footprint)

        val copy = frame.clone()
        copy.buffer.dataBuffer.data[copy.buffer.dataBuffer.index] = 9
        assertEquals(1, raw.dataBuffer.data[raw.dataBuffer.index].toInt())
        assertEquals(3, copy.buffers.size)
    }

    /** A new rate rescales the time base and the RTP timestamp, which wraps at 32 bits and stays unset when unset. */
    @Test
    fun adjustingTheRateRescalesTimestamps() {
        val frame = AudioFrame().apply { timeBase = 1480; rtpTimestamp = 4294970000L }
        frame.adjustTimestamps(1000, 4294967000L, 48000, 16000)
        assertEquals(1160L, frame.timeBase)            // 480 ticks at 48 kHz are 160 at 16 kHz
        assertEquals(704L, frame.rtpTimestamp)          // 4294967000 + 1000, past 2^32

        val unset = AudioFrame().apply { timeBase = 1480 }
        unset.adjustTimestamps(1000, 0, 48000, 16000)
        assertEquals(-1L, unset.rtpTimestamp)
    }
}
