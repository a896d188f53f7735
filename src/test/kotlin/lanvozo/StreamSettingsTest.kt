/*
 * Covers bitrate ladders, SCTP congestion window updates, layout fitting, matching and scoring of
 * stream parameters, and lookup in an RTP encoding set after an ASN.1 round trip.
 */
package lanvozo

import fm.lanvozo.LayoutScale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StreamSettingsTest {

    @Test
    fun audioLadderHalvesTheBitrateAndDropsRungsBelowTheMinimum() {
        fun levels(count: Int, bitrate: Int) = BitrateLadder(count, bitrate).getLevels().map { it.level }
        // Each rung halves the one above it.
        assertEquals(listOf(64000, 32000, 16000), levels(3, 64000))
        // From 20000, the halvings to 5000 and 2500 are dropped, leaving two of four rungs. The
        // minimum therefore lies above 5000 and at most at 10000.
        assertEquals(listOf(20000, 10000), levels(4, 20000))
        // A count of 0 still gives one rung, at 0.
        assertEquals(listOf(0), levels(0, 64000))
    }

    @Test
    fun congestionWindowGrowsInSlowStartAndHalvesAfterALoss() {
        val window = CongestionWindowState()
        val controller = CongestionController(window)
        controller.initializeWindow()
        controller.addFlightSize(5000)
        val ack = SctpSackChunk(10, 65536, IntArray(0), IntArray(0), LongArray(0))
        controller.processAck(ack, 1300)
        controller.processAck(ack, 1300)
        // The first ack adds 1300 to the 4380 window in slow start. The second ack repeats TSN 10
        // and changes nothing, so the flight size falls only once: 5000 - 1300 = 3700.
        assertEquals(4380L + 1300, window.congestionWindow)
        assertEquals(3700L, controller.flightSize)

        controller.markSequence(20)
        controller.processAck(SctpSackChunk(21, 65536, IntArray(0), IntArray(0), LongArray(0)), 1300)
        // The ack past the marked TSN 20 sets the window to 5200, which is 4 x 1300 and above half
        // of 5680, and it clears the mark.
        assertEquals(5200L, window.congestionWindow)
        assertFalse(controller.hasMarkedSequence())
        assertEquals(CongestionState.SlowStart, controller.state)
        assertTrue(controller.canSend())
    }

    @Test
    fun layoutFitsTheSourceIntoTheDestination() {
        val contain = LayoutInfo.computeFit(LayoutScale.Contain, 1920, 1080, 1000, 1000)
        // By the numbers, a 1000 x 1000 square contained in 1920 x 1080 scales to 1080 x 1080 and
        // is centred at x = (1920 - 1080) / 2 = 420.
        assertEquals(listOf(420, 0, 1080, 1080), listOf(contain.x, contain.y, contain.width, contain.height))
        val cover = LayoutInfo.computeFit(LayoutScale.Cover, 1920, 1080, 1000, 1000)
        // Covering scales the same square to 1920 x 1920, centred at y = (1080 - 1920) / 2 = -420.
        assertEquals(listOf(0, -420, 1920, 1920), listOf(cover.x, cover.y, cover.width, cover.height))
        val parsed = LayoutInfo.parse("""{"x":5,"width":640,"h":360,"uid":"u1","label":"x"}""")
        // The key "h" fills height.
        assertEquals(listOf(5, 640, 360), listOf(parsed.x, parsed.width, parsed.height))
        assertEquals("u1", parsed.uid)
    }

    @Test
    fun streamSettingsMatchOnEquivalentParametersAndScoreByPriority() {
        fun settings(priority: Int, value: String = "42e01f") = StreamParameters().apply {
            setPriority(priority)
            setParameters(ParameterMap().apply { put("profile-level-id", value) })
        }
        // A different profile-level-id or a different priority makes test return false.
        assertFalse(settings(275).test(settings(275, value = "640c1f")))
        assertFalse(settings(275).test(settings(100)))
        // Priority 275 scores 0.6, and priority 1000 scores 0.0.
        assertEquals(0.6, settings(275).qualityFactor, 1e-9)
        assertEquals(0.0, settings(1000).qualityFactor, 1e-9)
    }

    @Test
    fun encodingSetIsFoundByItsIdsAfterAnAsn1RoundTrip() {
        val ids = longArrayOf(2, 5, 4, 3)
        // The first entry differs from ids only in its last element, so the lookup has to compare
        // the whole array.
        val set = RtpEncodingSet(arrayOf(SourceInfo(longArrayOf(2, 5, 4, 6)), SourceInfo(ids, IntegerValue(7).encoded)))
        val parsed = RtpEncodingSet.fromSessionDescription(Asn1Element.decode(set.toDescription().encoded))
        assertArrayEquals(IntegerValue(7).encoded, parsed.findEncodingByIds(ids).bytes)
        // Ids that match no entry give null.
        assertEquals(null, parsed.findEncodingByIds(longArrayOf(1, 2)))
    }
}
