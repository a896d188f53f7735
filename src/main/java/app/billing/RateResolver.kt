/*
 * Most rates prefer a facility messagingPrice field, then an inmate or facility fallback field,
 * then "0.00"; the default rate reads only voicePricePerMinute. Callers parse results with
 * toBigDecimal, so values must be numeric strings.
 */
package app.billing

import app.chat.AccountSettings
import app.chat.Inmate

object RateResolver {

    fun getCallRate(inmate: Inmate, facility: AccountSettings): String =
        facility.messagingPrice?.gif ?: inmate.callRate ?: "0.00"

    fun getVoiceRate(inmate: Inmate, facility: AccountSettings): String =
        facility.messagingPrice?.image ?: inmate.voiceRate ?: "0.00"

    fun getFacilityRate(facility: AccountSettings): String =
        facility.messagingPrice?.library ?: facility.pricePerS3VideoMessage ?: "0.00"

    fun getMmsRate(inmate: Inmate, facility: AccountSettings): String =
        facility.messagingPrice?.text ?: inmate.mmsRate ?: "0.00"

    fun getVideoRate(inmate: Inmate, facility: AccountSettings): String =
        facility.messagingPrice?.video ?: inmate.videoRate ?: "0.00"

    fun getDefaultRate(facility: AccountSettings) = facility.voicePricePerMinute ?: "0.00"
}
