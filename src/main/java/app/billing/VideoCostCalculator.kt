/*
 * Prices a sized media item: a URI accepted by isHttpUri costs the flat facility rate, and any
 * other goes through length-based call pricing.
 */
package app.billing

import app.chat.AccountSettings
import app.chat.Inmate
import app.chat.MediaSource

object VideoCostCalculator {

    fun calculateVideoCost(
        video: MediaSource.SizedUri,
        inmate: Inmate,
        facility: AccountSettings
    ) = if (video.isRemoteVideo) facilityRate(facility)
    else CallCostCalculator.calculateCallCost(inmate, facility, video.length)

    private fun facilityRate(facility: AccountSettings) = RateResolver.getFacilityRate(facility).toBigDecimal()
}
