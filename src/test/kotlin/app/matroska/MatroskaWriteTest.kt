/*
 * Writes Matroska data with the Ebml element classes and with MatroskaVideoSink, then parses the
 * bytes back with a small EBML reader. children splits one byte range into its elements, and the
 * tests call it again on an element's content to go down a level. One test joins an unknown-size
 * segment and a separately encoded cluster. The other feeds VP8 frames to the sink, disables it,
 * re-enables it and rereads the file each time.
 */
package app.matroska

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import fm.lanvozo.VideoBuffer
import fm.lanvozo.VideoFormat
import fm.lanvozo.VideoFrame
import lanvozo.DataBuffer
import org.junit.Test
import java.io.File

class MatroskaWriteTest {

    /**
     * Reads the elements of an EBML range into id to content, the way a player walks the file; an
     * element of unknown size (the 8-byte size of all ones) runs to the end of the range.
     */
    private fun children(bytes: ByteArray): List<Pair<Long, ByteArray>> {
        val result = ArrayList<Pair<Long, ByteArray>>()
        var at = 0
        // Reads one variable-length integer at the current position and moves past it. Its width
        // is one more than the number of leading zero bits in the first byte, so 0x81 is one byte
        // wide and 0x1A is four. IDs keep the marker bit and sizes drop it, so 0x81 read as a size
        // is 1.
        fun vint(keepMarker: Boolean): Long {
            val first = bytes[at].toInt() and 0xFF
            val width = Integer.numberOfLeadingZeros(first) - 23
            var value = (if (keepMarker) first else first and (0xFF shr width)).toLong()
            for (i in 1 until width) value = (value shl 8) or (bytes[at + i].toLong() and 0xFF)
            at += width
            return value
        }
        while (at < bytes.size) {
            val id = vint(true)
            // An eight-byte size of all ones reads as 2^56 - 1 once its marker is masked off, and
            // such an element takes the rest of the range.
            val size = vint(false).let { if (it == (1L shl 56) - 1) bytes.size - at else it.toInt() }
            result.add(id to bytes.copyOfRange(at, at + size))
            at += size
        }
        return result
    }

    @Test
    fun clusterWrittenAfterAnUnknownSizeSegmentIsReadInsideIt() {
        val track = EbmlTrackEntry()
        track.trackNumber = 1
        track.trackType = EbmlTrackTypes.getVideoTrackType()
        track.codecId = EbmlTrackEntry.getVp8CodecId()
        track.codecSettings = EbmlVideoSettings(640, 480)
        val tracks = EbmlTracks()
        tracks.tracks = arrayOf(track)
        val segment = EbmlSegment()
        segment.isUnknownSize = true
        segment.info = EbmlSegmentInfo()
        segment.tracks = arrayOf(tracks)

        val frame = byteArrayOf(0x10, 0x02, 0x00, 0x9d.toByte(), 0x01, 0x2a)
        val block = EbmlSimpleBlock()
        block.data = byteArrayOf(0x81.toByte(), 0, 40, EbmlKeyFrameFlag.getKeyFrameFlag()) + frame
        val cluster = EbmlCluster(1000, arrayOf(block))

        val file = File.createTempFile("recording", ".mkv")
        // The cluster is encoded on its own and appended after the segment; because the segment's
        // size is unknown, the reader places the cluster inside it.
        file.writeBytes(segment.encode() + cluster.encode())
        val top = children(file.readBytes())
        file.delete()

        // No EBML header is written here, so the segment is the only top-level element.
        assertEquals(listOf(0x18538067L), top.map { it.first })
        val segmentChildren = children(top[0].second)
        assertEquals(listOf(0x1549A966L, 0x1654AE6BL, 0x1F43B675L), segmentChildren.map { it.first })
        // Tracks holds one track entry, read here into a map from element ID to content.
        val entry = children(children(segmentChildren[1].second)[0].second).toMap()
        assertEquals("V_VP8", String(entry[0x86L]!!))
        assertArrayEquals(byteArrayOf(1), entry[0xD7L])
        val video = children(entry[0xE0L]!!).toMap()
        // Width and height come out as two-byte big-endian values: 0x0280 is 640 and 0x01E0 is
        // 480.
        assertArrayEquals(byteArrayOf(0x02, 0x80.toByte()), video[0xB0L])
        assertArrayEquals(byteArrayOf(0x01, 0xE0.toByte()), video[0xBAL])

        val clusterChildren = children(segmentChildren[2].second)
        // The cluster's first child holds 0x03E8, the 1000 it was built with, ahead of the block.
        assertArrayEquals(byteArrayOf(0x03, 0xE8.toByte()), clusterChildren[0].second)
        assertEquals(0xA3L, clusterChildren[1].first)
        assertArrayEquals(block.data, clusterChildren[1].second)
    }

    @Test
    fun videoSinkRecordsFramesUntilDisabled() {
        val file = File.createTempFile("recording", ".mkv")
        val sink = MatroskaVideoSink(file.path)
        fun frame(data: ByteArray, keyFrame: Boolean, timestamp: Long) =
            VideoFrame(VideoBuffer(arrayOf(DataBuffer.wrap(data)), VideoFormat.getVp8(), keyFrame)).apply { this.timestamp = timestamp }

        // The timestamps are 90000 apart; the second cluster's first child is expected to hold
        // 1000.
        sink.processFrame(frame(byteArrayOf(1, 2), true, 90000))
        sink.processFrame(frame(byteArrayOf(3), false, 180000))
        sink.disabled = true
        sink.processFrame(frame(byteArrayOf(4), true, 270000))

        // The file is the EBML header and one segment: its info, its track and then the clusters.
        fun clusters(): List<Pair<Long, ByteArray>> {
            val top = children(file.readBytes())
            assertEquals(listOf(0x1A45DFA3L, 0x18538067L), top.map { it.first })
            val segment = children(top[1].second)
            assertEquals(listOf(0x1549A966L, 0x1654AE6BL), segment.take(2).map { it.first })
            return segment.drop(2).onEach { assertEquals(0x1F43B675L, it.first) }
        }
        val clusters = clusters()
        assertEquals(2, clusters.size)
        val second = children(clusters[1].second)
        assertArrayEquals(byteArrayOf(0x03, 0xE8.toByte()), second[0].second)
        // The non-key block's bytes are expected as 0x81, two zero bytes, a zero flags byte and
        // the frame's single byte 3.
        assertArrayEquals(byteArrayOf(0x81.toByte(), 0, 0, 0, 3), second[1].second)
        // Byte 3 of the first cluster's block is its flags byte, which must carry the key-frame
        // flag.
        assertEquals(EbmlKeyFrameFlag.getKeyFrameFlag(), children(clusters[0].second)[1].second[3])

        // Disabling stopped the recording: enabled again, the sink starts a new file rather than appending.
        sink.disabled = false
        sink.processFrame(frame(byteArrayOf(5), true, 360000))
        assertEquals(1, clusters().size)
        file.delete()
    }
}
