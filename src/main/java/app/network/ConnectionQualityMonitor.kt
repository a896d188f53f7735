/*
 * Turns the statistics of a downstream SFU connection into a single network-quality icon id.
 * observe asks the connection for its stats once, and when that result arrives collectQuality
 * reads the inbound and outbound reports. From them it takes round-trip time, average latency per
 * packet and jitter, and grades the worst value of each on a scale from 10 to 100. The score is
 * the smaller of the round-trip grade and the mean of the latency and jitter grades. That score
 * selects one of the drawable ids held by NetworkIconProvider, and the id is passed to the
 * callback.
 */
package app.network

import fm.lanvozo.CandidatePairReport
import fm.lanvozo.MediaConnectionStats
import fm.lanvozo.MediaTransportStats
import fm.lanvozo.SfuDownstreamConnection
import fm.lanvozo.TransportReport

import kotlin.math.min

class ConnectionQualityMonitor(
    private val resources: NetworkIconProvider,
) {

    /**
     * Subscribes to [downstreamConnection]'s statistics and reports the current iconId
     * to [onChange] on every update.
     */
    fun observe(
        downstreamConnection: SfuDownstreamConnection,
        onChange: (Int) -> Unit,
    ) {
        // If getStats() returns null, no listener is attached and onChange is never called.
        downstreamConnection.stats?.then { downstream ->
            collectQuality(onChange, downstream)
        }
    }

    private fun collectQuality(
        onQualityChanged: (Int) -> Unit,
        downstream: MediaConnectionStats,
    ) {
        // Each list gets at most two entries, inbound first, then outbound. A missing report adds
        // nothing, so an empty list grades as 0, which counts as the best grade.
        val rtts = mutableListOf<Int>()
        val latencies: MutableList<Long> = mutableListOf()
        val jitters: MutableList<Int> = mutableListOf()

        val downstreamStats: MediaTransportStats? = downstream.inbound
        val downstreamCand: CandidatePairReport? = downstreamStats?.candidatePair
        downstreamCand?.roundTripTime?.let(rtts::add)
        val downstreamTransport: TransportReport? = downstreamStats?.transport
        if (downstreamTransport != null) {
            // Integer average of the latency over the packets, e.g. 300 / 6 = 50. If there are none or less, 0 is
            // recorded so nothing is divided by zero.
            latencies.add(
                if (downstreamTransport.packetCount > 0) downstreamTransport.totalLatency / downstreamTransport.packetCount
                else 0L
            )
            jitters.add(downstreamTransport.jitter)
        }

        val upstreamStats: MediaTransportStats? = downstream.outbound
        val upstreamCand: CandidatePairReport? = upstreamStats?.candidatePair
        upstreamCand?.roundTripTime?.let(rtts::add)
        val upstreamTransport: TransportReport? = upstreamStats?.transport
        if (upstreamTransport != null) {
            latencies.add(
                if (upstreamTransport.packetCount > 0) upstreamTransport.totalLatency / upstreamTransport.packetCount
                else 0L
            )
            jitters.add(upstreamTransport.jitter)
        }

        // Round-trip time is graded by its worst value in steps of 50. For example, a worst RTT of
        // 180 falls under 200 and rates 80, and no RTT at all rates 100.
        val rttRate =
            when {
                (rtts.maxOrNull() ?: 0) < 100 -> 100
                (rtts.maxOrNull() ?: 0) < 150 -> 90
                (rtts.maxOrNull() ?: 0) < 200 -> 80
                (rtts.maxOrNull() ?: 0) < 250 -> 70
                (rtts.maxOrNull() ?: 0) < 300 -> 60
                (rtts.maxOrNull() ?: 0) < 350 -> 50
                (rtts.maxOrNull() ?: 0) < 400 -> 40
                (rtts.maxOrNull() ?: 0) < 450 -> 30
                (rtts.maxOrNull() ?: 0) < 500 -> 20
                else -> 10
            }

        // Latency is graded by its worst average in steps of 10. For example, 45 falls under 50
        // and rates 70.
        val latencyRate =
            when {
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 20 -> 100
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 30 -> 90
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 40 -> 80
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 50 -> 70
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 60 -> 60
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 70 -> 50
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 80 -> 40
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 90 -> 30
                (latencies.maxOrNull()?.toDouble() ?: 0.0) < 100 -> 20
                else -> 10
            }

        // Jitter is graded by its worst value in steps of 20. For example, 130 falls under 140 and
        // rates 60.
        val jitterRate =
            when {
                (jitters.maxOrNull() ?: 0) < 40 -> 100
                (jitters.maxOrNull() ?: 0) < 60 -> 90
                (jitters.maxOrNull() ?: 0) < 80 -> 80
                (jitters.maxOrNull() ?: 0) < 100 -> 70
                (jitters.maxOrNull() ?: 0) < 120 -> 60
                (jitters.maxOrNull() ?: 0) < 140 -> 50
                (jitters.maxOrNull() ?: 0) < 160 -> 40
                (jitters.maxOrNull() ?: 0) < 180 -> 30
                (jitters.maxOrNull() ?: 0) < 200 -> 20
                else -> 10
            }

        // Round-trip time alone can cap the score. With RTT 80, latency 70 and jitter 60, the
        // integer division gives (70 + 60) / 2 = 65, and min(80, 65) = 65, which maps to weakIcon.
        val iconId = min(
            rttRate,
            (latencyRate + jitterRate) / 2
        ).let {
            // Only a score of exactly 100 gives excellentIcon, since every grade is at most 100. A
            // score such as 95, from latency 100 and jitter 90, gives goodIcon, and 20 or below
            // gives noConnectionIcon.
            when {
                it > 99 -> resources.excellentIcon
                it > 90 -> resources.goodIcon
                it > 80 -> resources.fairIcon
                it > 60 -> resources.weakIcon
                it > 20 -> resources.poorIcon
                else -> resources.noConnectionIcon
            }
        }

        // The callback runs once for each stats result that collectQuality handles.
        onQualityChanged(iconId)
    }
}
