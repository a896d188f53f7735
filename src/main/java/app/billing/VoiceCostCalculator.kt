/*
 * Multiplies the facility's default per-minute rate by billable minutes; a length of 90 gives 2
 * minutes.
 */
package app.billing

import app.chat.AccountSettings
import app.chat.MediaSource

object VoiceCostCalculator {

    fun calculateVoiceCost(
        voice: MediaSource.VideoUri,
        facility: AccountSettings
    ) = RateResolver.getDefaultRate(facility).toBigDecimal() * voice.length.toBillableMinutes()
}
