/*
 * Resolves each rate as a decimal string, preferring the facility's messagingPrice entry (gif,
 * image, text, video or library), then a per-inmate value, then "0.00". Callers convert the result
 * with toBigDecimal.
 */
package billing

import app.core.FacilityConfig
import app.inmate5.Inmate

object RateResolver {
  fun primaryRate(inmate: Inmate, facility: FacilityConfig): String {
    return facility.messagingPrice?.gif
      ?: inmate.primaryRate
      ?: "0.00"
  }

  fun secondaryRate(inmate: Inmate, facility: FacilityConfig): String {
    return facility.messagingPrice?.image
      ?: inmate.secondaryRate
      ?: "0.00"
  }

  /**
   * Has no inmate tier: it uses the library price, then pricePerS3VideoMessage.
   */
  fun facilityRate(facility: FacilityConfig): String {
    return facility.messagingPrice?.library
      ?: facility.pricePerS3VideoMessage
      ?: "0.00"
  }

  fun tertiaryRate(inmate: Inmate, facility: FacilityConfig): String {
    return facility.messagingPrice?.text
      ?: inmate.tertiaryRate
      ?: "0.00"
  }

  fun quaternaryRate(inmate: Inmate, facility: FacilityConfig): String {
    return facility.messagingPrice?.video
      ?: inmate.quaternaryRate
      ?: "0.00"
  }

  /**
   * Consults only the facility's voice per-minute price.
   */
  fun fallbackRate(facility: FacilityConfig): String {
    return facility.voicePricePerMinute
      ?: "0.00"
  }
}
