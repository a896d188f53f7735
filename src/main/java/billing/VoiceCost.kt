/*
 * Charges a voice attachment at the facility's voice per-minute rate times its billable minutes,
 * so a length of 45 bills one minute.
 */
package billing

import app.core.FacilityConfig
import app.core.UriResource
import java.math.BigDecimal

object VoiceCost {
  fun voiceCost(voice: UriResource.MeasuredUri, facility: FacilityConfig): BigDecimal {
    return RateResolver.fallbackRate(facility)
      .toBigDecimal()
      .multiply(voice.length.billableMinutes())
  }
}
