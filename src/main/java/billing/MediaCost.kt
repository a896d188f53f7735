/*
 * Prices a single ExtentUri attachment. An HTTP-addressed one takes the facility's flat rate, and
 * any other is charged by length through VideoLengthCost.
 */
package billing

import app.core.FacilityConfig
import app.core.UriResource
import app.inmate5.Inmate
import java.math.BigDecimal

object MediaCost {
  private fun FacilityConfig.facilityRate(): BigDecimal {
    return RateResolver.facilityRate(this).toBigDecimal()
  }

  fun videoMediaCost(
    video: UriResource.ExtentUri,
    inmate: Inmate,
    facility: FacilityConfig
  ): BigDecimal {
    return if (video.isVideo()) {
      facility.facilityRate()
    } else {
      VideoLengthCost.lengthCost(inmate, facility, video.length)
    }
  }
}
