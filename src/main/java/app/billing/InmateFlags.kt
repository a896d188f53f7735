/*
 * Answers feature checks for an inmate: each first reads one field of messagingEnabled and, if
 * that object or field is null, falls back to an inmate or facility setting; a null inmate gives
 * false.
 */
package app.billing

import app.chat.AccountSettings
import app.chat.Inmate

object InmateFlags {

    fun isCallEnabled(inmate: Inmate?) = inmate?.run {
        messagingEnabled?.gif ?: messagingDefault
    } ?: false

    fun isVideoEnabled(inmate: Inmate?) = inmate?.run {
        messagingEnabled?.image ?: messagingDefault
    } ?: false

    fun hasFacilityRate(inmate: Inmate?, facility: AccountSettings): Boolean = inmate?.run {
        messagingEnabled?.library ?: (facility.maxS3VideoMessageLength != "0")
    } ?: false

    fun hasInmateRate(inmate: Inmate?): Boolean = inmate?.run {
        messagingEnabled?.text ?: (inmateRate != "0")
    } ?: false

    fun isFreeCall(inmate: Inmate?): Boolean = inmate?.run {
        messagingEnabled?.video ?: freeCallEnabled
    } ?: false

    fun hasCustomRate(inmate: Inmate): Boolean = inmate.run {
        // A null or "0" customRate means no custom rate.
        messagingEnabled?.voice ?: (customRate != null && customRate != "0")
    }
}
