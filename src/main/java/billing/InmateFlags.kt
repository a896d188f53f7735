/*
 * Answers yes/no billing questions about an inmate. Each method prefers the inmate's flagOverride
 * answer and falls back to a field on the inmate or facility when there is no override. Each
 * method that accepts a null inmate returns false for it.
 */
package billing

import app.core.FacilityConfig
import app.inmate5.Inmate

object InmateFlags {
  fun hasVideo(inmate: Inmate?): Boolean {
    return inmate?.flagOverride?.hasVideo()
      ?: inmate?.mediaEnabled
      ?: false
  }

  fun hasVoice(inmate: Inmate?): Boolean {
    return inmate?.flagOverride?.hasVoice()
      ?: inmate?.mediaEnabled
      ?: false
  }

  /**
   * The fallback is facility-wide and compares text: only the exact string "0" makes this false,
   * so a null setting counts as chargeable.
   */
  fun isChargeable(inmate: Inmate?, facility: FacilityConfig): Boolean {
    if (inmate == null) return false
    return inmate.flagOverride?.isChargeable()
      ?: (facility.maxS3VideoMessageLength != "0")
  }

  fun hasNonZeroRate(inmate: Inmate?): Boolean {
    if (inmate == null) return false
    return inmate.flagOverride?.hasNonZeroRate()
      ?: (inmate.messageRate != "0")
  }

  fun hasMedia(inmate: Inmate?): Boolean {
    return inmate?.flagOverride?.hasMedia()
      ?: inmate?.mediaPresent
      ?: false
  }

  fun isBilled(inmate: Inmate): Boolean {
  //fallback on making guess by base rate not being "0"
    return inmate.flagOverride?.isBilled()
      ?: (inmate.baseRate != null && inmate.baseRate != "0")
  }
}
