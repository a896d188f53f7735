/*
 * Prices a video by its length using the quaternary rate, either flat per video or per billable
 * minute.
 */
package billing

import app.core.FacilityConfig
import app.inmate5.Inmate
import java.math.BigDecimal

object VideoLengthCost {
  fun lengthCost(
    inmate: Inmate,
    facility: FacilityConfig,
    videoLength: Int
  ): BigDecimal {
    val perVideo = RateResolver.quaternaryRate(inmate, facility).toBigDecimal()
    // Only the exact string "1" switches on per-minute billing. For example, a rate of 0.50 at
    // length 130 bills 3 minutes, which is 1.50.
    return when (inmate.perMinuteBilling == "1") {
      true -> {
        perVideo.multiply(videoLength.billableMinutes())
      }
      false -> {
        perVideo
      }
    }
  }
}
