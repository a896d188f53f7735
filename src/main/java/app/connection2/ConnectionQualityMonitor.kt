/*
 * Turns connection statistics into one of six signal-strength icons. Round-trip, loss and jitter
 * values are read from the g() and o() parts of an A1_2, and the worst value of each metric is
 * scored from 10 to 100. The loss and jitter scores are averaged, and the lower of that average
 * and the round-trip score picks a drawable from SignalIconResources. The resource ID goes to
 * onChange, and nothing is kept between calls.
 */
package app.connection2

import lanvozo.A1_2
import lanvozo.h4_2
import lanvozo.oc_2
import kotlin.math.min

class ConnectionQualityMonitor(private val resources: SignalIconResources) {

    fun observeBitrate(downstreamConnection: oc_2, onChange: (iconResource: Int) -> Unit) {
        // If N1() returns null, nothing is registered and onChange is never called.
        downstreamConnection.N1()?.l(h4_2<A1_2> {
            applyBitrateFromStats(it, onChange)
        })
    }

    private fun applyBitrateFromStats(stats: A1_2, onChange: (iconResource: Int) -> Unit) {
        // Each list gets at most one entry from g() and one from o(), so the worst of both is
        // scored. The round-trip list named for audio also takes o()'s values.
        val audioRoundTripTimeInMsList = ArrayList<Int>()
        val audioLossRateInPercentageList = ArrayList<Double>()
        val audioJitterInMsList = ArrayList<Int>()

        stats.g()?.o()?.also { audioRoundTripTimeInMs ->
            audioRoundTripTimeInMsList.add(audioRoundTripTimeInMs.A())
        }

        stats.g()?.k()?.also { audio->
            if (audio.E() > 0) {
                audioLossRateInPercentageList.add(audio.D().toDouble() / audio.E())
            }
            else
                audioLossRateInPercentageList.add(0.0)
            audioJitterInMsList.add(audio.x())
        }

        stats.o()?.o()?.also { video ->
            audioRoundTripTimeInMsList.add(video.A())
        }

        stats.o()?.k()?.also { video ->
            if (video.E() > 0)
            {
                audioLossRateInPercentageList.add(video.D().toDouble() / video.E())
            }
            else
                audioLossRateInPercentageList.add(0.0)

            audioJitterInMsList.add(video.x())
        }

        // An empty list falls back to 0, which scores 100, so absent statistics never lower the
        // icon.
        val svcMaxRoundTripTimeInMs = audioRoundTripTimeInMsList.maxOrNull() ?: 0
        val rttInMsScore = when {
            svcMaxRoundTripTimeInMs < 100 -> 100
            svcMaxRoundTripTimeInMs < 150 -> 90
            svcMaxRoundTripTimeInMs < 200 -> 80
            svcMaxRoundTripTimeInMs < 250 -> 70
            svcMaxRoundTripTimeInMs < 300 -> 60
            svcMaxRoundTripTimeInMs < 350 -> 50
            svcMaxRoundTripTimeInMs < 400 -> 40
            svcMaxRoundTripTimeInMs < 450 -> 30
            svcMaxRoundTripTimeInMs < 500 -> 20
            else -> 10
        }

        val maxAudioLossRateInPercentage = audioLossRateInPercentageList.maxOrNull() ?: 0.0
        val lossRateScore = when {
            maxAudioLossRateInPercentage < 0.02 -> 100
            maxAudioLossRateInPercentage < 0.03 -> 90
            maxAudioLossRateInPercentage < 0.04 -> 80
            maxAudioLossRateInPercentage < 0.05 -> 70
            maxAudioLossRateInPercentage < 0.06 -> 60
            maxAudioLossRateInPercentage < 0.07 -> 50
            maxAudioLossRateInPercentage < 0.08 -> 40
            maxAudioLossRateInPercentage < 0.09 -> 30
            maxAudioLossRateInPercentage < 0.1 -> 20
            else -> 10
        }

        val maxAudioJitterInMs = audioJitterInMsList.maxOrNull() ?: 0
        // The starting 40 is overwritten by every branch below.
        var maxJitterInMsScore = 40
        when {
            maxAudioJitterInMs < 40 -> maxJitterInMsScore = 100
            maxAudioJitterInMs < 60 -> maxJitterInMsScore = 90
            maxAudioJitterInMs < 80 -> maxJitterInMsScore = 80
            maxAudioJitterInMs < 100 -> maxJitterInMsScore = 70
            maxAudioJitterInMs < 120 -> maxJitterInMsScore = 60
            maxAudioJitterInMs < 140 -> maxJitterInMsScore = 50
            maxAudioJitterInMs < 160 -> maxJitterInMsScore = 40
            maxAudioJitterInMs < 180 -> maxJitterInMsScore = 30
            maxAudioJitterInMs < 200 -> maxJitterInMsScore = 20
            else -> maxJitterInMsScore = 10
        }

        val lossRateJitterScore = (lossRateScore + maxJitterInMsScore) / 2
        val minScore = min(rttInMsScore, lossRateJitterScore)
        // Example: a worst round trip of 180 scores 80, a worst loss of 0.025 scores 90 and a
        // worst jitter of 70 scores 80. The average is 85 and the minimum is 80, which is not
        // above 80, so the result is signalLevel2. Only a minimum of 100 reaches signalLevel5.
        val iconResource = when {
            minScore > 99 -> resources.signalLevel5()
            minScore > 90 -> resources.signalLevel4()
            minScore > 80 -> resources.signalLevel3()
            minScore > 60 -> resources.signalLevel2()
            minScore > 20 -> resources.signalLevel1()
            else -> resources.signalLevel0()
        }

        onChange(iconResource)
    }
}
