package dtmf

import lanvozo.DataBuffer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DtmfToneTest {

    @Test
    fun toneTravelsAsTelephoneEventAndBack() {
        val buffer = DataBuffer.allocate(4)
        DtmfTone("#", 100).toEvent(8000).write(buffer)

        val event = DtmfEvent.read(buffer)
        assertEquals(11, event.event)
        assertEquals(800, event.duration)

        val tone = DtmfTone.fromEvent(event, 8000)
        assertEquals("#", tone.digits)
        assertEquals(100, tone.duration)
        assertFalse(tone.end)
        assertEquals("# (100ms)", tone.toString())

        val ended = DtmfEvent()
        ended.event = 11
        assertEquals("# (100ms) [end]", DtmfTone.fromEvent(ended, 8000).toString())
    }

    @Test
    fun unknownEventCodeGivesEmptyToneAndShortPayloadNoEvent() {
        val event = DtmfEvent()
        event.event = 42
        val tone = DtmfTone.fromEvent(event, 8000)
        assertEquals(DtmfTone.getEmptyDigit(), tone.digits)
        assertEquals("[empty] (100ms)", tone.toString())
        assertEquals(null, DtmfEvent.read(DataBuffer.allocate(3)))
        assertFalse(DtmfTone.empty().clone().end)
    }

    @Test
    fun tonesSerialiseAsJsonArray() {
        val array = JSONArray(DtmfTone.toJsonArray(arrayOf(DtmfTone("1", 40), DtmfTone.fromEvent(DtmfEvent(), 8000))))
        assertEquals(2, array.length())
        assertEquals("1", array.getJSONObject(0).getString("value"))
        assertEquals(40, array.getJSONObject(0).getInt("duration"))
        assertFalse(array.getJSONObject(0).getBoolean("end"))
        assertEquals("0", array.getJSONObject(1).getString("value"))
        assertTrue(array.getJSONObject(1).getBoolean("end"))
    }
}
