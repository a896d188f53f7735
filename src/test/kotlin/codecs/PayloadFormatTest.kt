/*
 * Round-trip tests for three payload formats: the H265Packet packetizer and parser over Annex B
 * input, DtmfEvent's four-byte wire form, and DtmfTone's conversions and JSON. packetize splits
 * the input at four-byte start codes and returns null when there are none. Small units share one
 * packet. A large unit is split into fragments, and the test reassembles them from the parsed
 * payloads.
 */
package codecs

import dtmf.DtmfEvent
import dtmf.DtmfTone
import h265.H265Packet
import lanvozo.DataBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayloadFormatTest {

    @Test
    fun h265SmallNalusAggregateAndLargeOnesFragment() {
        // Two four-byte units, small enough to be aggregated into a single packet.
        val vps = byteArrayOf(0x40, 0x01, 0x0c, 0x01)
        val sps = byteArrayOf(0x42, 0x01, 0x01, 0x60)
        val annexB = byteArrayOf(0, 0, 0, 1) + vps + byteArrayOf(0, 0, 0, 1) + sps
        val packets = H265Packet.packetize(DataBuffer.wrap(annexB))!!
        assertEquals(1, packets.size)
        // parse gives back each aggregated unit's bytes without start codes, in input order.
        val nalus = H265Packet.parse(packets[0].buffer)!!.nalus
        assertArrayEquals(vps, nalus[0].payload.toByteArray())
        assertArrayEquals(sps, nalus[1].payload.toByteArray())

        // At 3000 bytes the unit must fragment; the mod 251 pattern makes bytes vary, so
        // misordered reassembly fails the comparison, and the first two bytes are overwritten as
        // the unit's two-byte header.
        val slice = ByteArray(3000) { (it % 251).toByte() }
        slice[0] = 0x26
        slice[1] = 0x01
        val fragments = H265Packet.packetize(DataBuffer.wrap(byteArrayOf(0, 0, 0, 1) + slice))!!
        assertTrue(fragments.size > 1)
        // The fragment unit header carries the start bit on the first fragment and the end bit on the last.
        assertEquals(0x80, fragments.first().buffer.readUInt8(2) and 0xC0)
        // The 0xC0 mask keeps the top two bits, so the first fragment has only the top bit set and
        // the last fragment only the next one.
        assertEquals(0x40, fragments.last().buffer.readUInt8(2) and 0xC0)
        val first = H265Packet.parse(fragments.first().buffer)!!
        // The first fragment's payload already begins with the unit's own header, while each later
        // payload starts with two bytes that are dropped before appending.
        var rebuilt = first.nalus[0].payload.toByteArray()
        for (fragment in fragments.drop(1)) {
            val bytes = H265Packet.parse(fragment.buffer)!!.nalus[0].payload.toByteArray()
            rebuilt += bytes.copyOfRange(2, bytes.size)
        }
        assertArrayEquals(slice, rebuilt)
    }

    @Test
    fun h265SkipsForbiddenNalusAndGivesNoPacketsWithoutAStartCode() {
        val forbidden = byteArrayOf(0xC0.toByte(), 0x01, 0x0c, 0x01)
        val vps = byteArrayOf(0x40, 0x01, 0x0c, 0x01)
        val packets = H265Packet.packetize(DataBuffer.wrap(byteArrayOf(0, 0, 0, 1) + forbidden + byteArrayOf(0, 0, 0, 1) + vps))!!
        // The forbidden unit is dropped, and the one unit left is sent alone with no aggregation
        // header, so the packet's bytes equal the unit exactly.
        assertEquals(1, packets.size)
        assertArrayEquals(vps, packets[0].buffer.toByteArray())

        // Input without a start code gives null, not an empty list.
        assertNull(H265Packet.packetize(DataBuffer.wrap(byteArrayOf(0x40, 0x01, 0x0c, 0x01, 0x02))))
    }

    @Test
    fun dtmfEventRoundTrips() {
        val event = DtmfEvent()
        event.event = 11
        event.volume = 10
        event.duration = 1600
        event.endOfEvent = true
        // Four bytes hold a whole event; reading from a three-byte buffer gives null.
        val buffer = DataBuffer.allocate(4)
        event.write(buffer)

        val read = DtmfEvent.read(buffer)!!
        assertEquals(11, read.event)
        assertEquals(10, read.volume)
        assertEquals(1600, read.duration)
        assertTrue(read.endOfEvent)
        assertNull(DtmfEvent.read(DataBuffer.allocate(3)))

        // 8000 is the clock rate: 1600 units at 8000 per second are 200 ms, toEvent turns 200 ms
        // back into 1600, and code 11 shows as #.
        val tone = DtmfTone.fromEvent(read, 8000)
        assertEquals("# (200ms) [end]", tone.toString())
        assertEquals(1600, tone.toEvent(8000).duration)
        assertEquals(11, tone.toEvent(8000).event)
    }

    @Test
    fun dtmfUnknownCodeGivesEmptyToneAndTonesSerialiseAsJson() {
        val unknown = DtmfEvent()
        unknown.event = 42
        // Code 42 has no tone, so the tone is empty; converting an empty tone back gives event -1.
        assertEquals("[empty] (100ms)", DtmfTone.fromEvent(unknown, 8000).toString())
        assertEquals(-1, DtmfTone.empty().toEvent(8000).event)

        // toJsonArray returns JSON text that is parsed back here; a default DtmfEvent gives value
        // 0 with end set.
        val array = JSONArray(DtmfTone.toJsonArray(arrayOf(DtmfTone("1", 40), DtmfTone.fromEvent(DtmfEvent(), 8000))))
        assertEquals(2, array.length())
        assertEquals("1", array.getJSONObject(0).getString("value"))
        assertEquals(40, array.getJSONObject(0).getInt("duration"))
        assertFalse(array.getJSONObject(0).getBoolean("end"))
        assertEquals("0", array.getJSONObject(1).getString("value"))
        assertTrue(array.getJSONObject(1).getBoolean("end"))
    }
}
