/*
 * Exercises stats snapshots and their JSON form. A CandidatePairStats built from a source and its
 * previous snapshot keeps the identifiers and reports counters and round-trip time as differences.
 * It leaves state and priority unset when they have not changed, and toJson followed by parse
 * keeps that set/unset shape. ResponseError is serialized, parsed back and its describe text
 * checked.
 */
package fm.lanvozo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsJsonTest {

    private fun pair(bytesSent: Long, requestsSent: Long, rtt: Int, state: IceCandidatePairState, nominated: Boolean) =
        CandidatePairSource().apply {
            // Every snapshot shares ids and priority, so only counters, round-trip time, state and
            // nomination differ between the two used below.
            id = "pair-1"; localCandidateId = "local-1"; remoteCandidateId = "remote-1"; priority = 7_000_000_000L
            this.bytesSent = bytesSent; this.requestsSent = requestsSent; totalRoundTripTime = rtt
            this.state = state; this.nominated = nominated
        }

    /** A later snapshot gives the changes since the earlier one; written to JSON, it reads back the same. */
    @Test
    fun candidatePairStatsHoldTheChangeSinceThePreviousSnapshotAndReadBackFromJson() {
        val earlier = pair(1000, 4, 120, IceCandidatePairState.InProgress, false)
        val later = pair(1500, 6, 200, IceCandidatePairState.InProgress, true)

        // With no previous snapshot, values come out as they are: the state as its text form and
        // the counters whole.
        val first = CandidatePairStats(earlier, null)
        assertEquals("in-progress", first.state)
        assertEquals(1000L, first.report.bytesSent.value)

        val stats = CandidatePairStats(later, earlier)
        assertEquals("pair-1", stats.identifier)
        assertNull(stats.state)                       // unchanged state is left out
        assertFalse(stats.priority.isSet)             // so is an unchanged priority
        assertTrue(stats.nominated.value)
        assertEquals(500L, stats.report.bytesSent.value)   // 1500 - 1000
        assertEquals(2L, stats.report.requestsSent.value)  // 6 - 4
        // 200 - 120: round-trip time is also reported as a difference.
        assertEquals(80, stats.report.totalRoundTripTime.value)

        val back = CandidatePairStats.parse(CandidatePairStats.toJson(stats))
        assertEquals("pair-1", back.identifier)
        assertEquals("local-1", back.localCandidateId)
        assertEquals("remote-1", back.remoteCandidateId)
        assertNull(back.state)
        assertFalse(back.priority.isSet)
        assertTrue(back.nominated.value)
        assertEquals(500L, back.report.bytesSent.value)
        // bytesReceived was never set on either snapshot, so its difference reads back as 0.
        assertEquals(0L, back.report.bytesReceived.value)
        assertEquals(80, back.report.totalRoundTripTime.value)
        // Unparseable text gives null rather than an exception.
        assertNull(CandidatePairStats.parse("not json"))
    }

    /** A response error travels as its code and message and describes itself as both, with one full stop. */
    @Test
    fun responseErrorTravelsByCodeAndMessage() {
        val back = ResponseError.parse(ResponseError.serialize(ResponseError(ErrorCode.StunUnauthorized, "Unauthorized")))
        assertEquals(ErrorCode.StunUnauthorized, back.code)
        assertEquals("StunUnauthorized Unauthorized.", back.describe())
        assertEquals("StunUnauthorized Done.", ResponseError(ErrorCode.StunUnauthorized, "Done. ").describe())
    }
}
