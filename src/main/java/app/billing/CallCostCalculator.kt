/*
 * Turns the resolved video rate into a BigDecimal cost, extended by billable minutes for
 * video-enabled inmates.
 */
package app.billing

import app.chat.AccountSettings
import app.chat.Inmate

object CallCostCalculator {

    fun calculateCallCost(
        inmate: Inmate,
        facility: AccountSettings,
        videoLength: Int
    ) = RateResolver.getVideoRate(inmate, facility).toBigDecimal().let {
        when (inmate.isVideoEnabled) {
            false -> it
            true -> it + videoLength.toBillableMinutes()
        }
    }

    /**
     * Only the exact string "1" enables video.
     */
    private val Inmate.isVideoEnabled get() = videoFlag == "1"
}
