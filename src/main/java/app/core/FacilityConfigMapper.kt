/*
 * Converts a FacilityResponse into a FacilityConfig in one pass. String flags become booleans by
 * comparing with "1", missing prices become zero strings, the nested price block goes through
 * toMessagingPrice, and the blur setting becomes a BackgroundEffect through toEffect.
 */
package app.core

import app.effect.toEffect
import app.facility.model.FacilityResponse

fun FacilityResponse.toFacilityConfig(): FacilityConfig {
    // requireNotNull throws IllegalArgumentException if facilityId, name or usStateId is null, so
    // the mapping fails rather than falling back to empty defaults.
    val id = requireNotNull(facilityId)
    val name = requireNotNull(this.name)
    // A missing video price becomes "0.00" and a missing max length becomes "0"; transferFee and
    // messageViewAge are passed through unchanged.
    val pricePerS3VideoMessage = this.pricePerS3VideoMessage ?: "0.00"
    val maxS3VideoMessageLength = this.maxS3VideoMessageLength ?: "0"
    val isOccupantCreditsDisabled = occupantCreditsDisabled == "1"
    val isGeneralFundsDisabled =
            occupantCreditsDisabled == "1" || hideAddingInmateGeneralFunds == "1"
    val pricePerEmojiSymbol = this.pricePerEmojiSymbol ?: "0.00"
    val isEmojiPriceEnabled = enableEmojiPrice == "1"
    // Inverted compared with the other flags: only exactly "0" turns packs off, so null or "1"
    // leaves them on.
    val isCharactersPackEnabled = enableCharactersPacks != "0"
    val isRequirePhotoId = requirePhotoId == "1"
    val isPhotoLockAfterApproval = photoLockAfterApproval == "1"
    val isRequireResident = requireResident == "1"
    val usStateId = requireNotNull(this.usStateId)
    val isTalkToMeFundsDisabled = talkToMeCreditsDisabled == "1"
    val isHideAddingInmateGeneralFunds = hideAddingInmateGeneralFunds == "1"
    // Comparing with true maps a null errorReporting to false.
    val isErrorReportEnabled = errorReporting == true
    val messagingPrice = this.messagingPrice?.toMessagingPrice()
    val voicePricePerMinute = pricePerVoiceMessageMinute ?: "0.00"
    val backgroundCustomization = backgroundBlurringVisitorMobile.toEffect()
    return FacilityConfig(
            id = id,
            name = name,
            pricePerS3VideoMessage = pricePerS3VideoMessage,
            maxS3VideoMessageLength = maxS3VideoMessageLength,
            isOccupantCreditsDisabled = isOccupantCreditsDisabled,
            isGeneralFundsDisabled = isGeneralFundsDisabled,
            pricePerEmojiSymbol = pricePerEmojiSymbol,
            isEmojiPriceEnabled = isEmojiPriceEnabled,
            isCharactersPackEnabled = isCharactersPackEnabled,
            requirePhotoId = isRequirePhotoId,
            photoLockAfterApproval = isPhotoLockAfterApproval,
            requireResident = isRequireResident,
            usStateId = usStateId,
            transferFee = transferFee,
            isTalkToMeFundsDisabled = isTalkToMeFundsDisabled,
            hideAddingInmateGeneralFunds = isHideAddingInmateGeneralFunds,
            isErrorReportEnabled = isErrorReportEnabled,
            messagingPrice = messagingPrice,
            voicePricePerMinute = voicePricePerMinute,
            backgroundCustomization = backgroundCustomization,
            messageViewAge = messageViewAge
            )
}
