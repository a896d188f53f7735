/*
 * Maps signal levels 0 to 5 to drawable resource IDs, from which ConnectionQualityMonitor picks
 * one by its score.
 */
package app.connection2

import air.HomeWAV.R
import android.content.Context

class SignalIconResources(private val context: Context) {

    fun signalLevel1(): Int = R.drawable.ic_signal_level_1

    fun signalLevel2(): Int = R.drawable.ic_signal_level_2

    fun signalLevel3(): Int = R.drawable.ic_signal_level_3

    fun signalLevel4(): Int = R.drawable.ic_signal_level_4

    fun signalLevel5(): Int = R.drawable.ic_signal_level_5

    fun signalLevel0(): Int = R.drawable.ic_signal_level_0
}
