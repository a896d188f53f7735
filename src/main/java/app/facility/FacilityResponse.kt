/*
 * Turns a facility record, whose fields are nearly all nullable strings tagged with @FieldName
 * keys, into AccountSettings. Flags arrive as text and become booleans by comparison with "1" or
 * "0". Missing prices fall back to zero strings. The nested messaging price and background
 * customization parts are converted by their own mappers.
 */
package app.facility

import app.background.BackgroundCustomizationSettings
import app.chat.AccountSettings
import s9.FieldName

/**
 * Every property is private, so the data can only be read from outside through toFacility;
 * errorReporting is the one flag already typed as Boolean.
 */
data class FacilityResponse(
    @FieldName("id")              private val id: String?,
    @FieldName("pubid")           private val pubId: String?,
    @FieldName("name")            private val name: String?,
    @FieldName("us_state_id")     private val usStateId: String?,
    @FieldName("occupant_credits_disabled") private val occupantCreditsDisabled: String?,
    @FieldName("price_per_emoji_symbol") private val pricePerEmojiSymbol: String?,
    @FieldName("require_photo_id") private val requirePhotoId: String?,
    @FieldName("require_resident") private val requireResident: String?,
    @FieldName("transfer_fee")    private val transferFee: String?,
    @FieldName("talk_to_me_credits_disabled") private val talkToMeCreditsDisabled: String?,
    @FieldName("photo_lock_after_approval") private val photoLockAfterApproval: String?,
    @FieldName("error_reporting")  private val errorReporting: Boolean?,
    @FieldName("hide_adding_inmate_general_funds") private val hideAddingInmateGeneralFunds: String?,
    @FieldName("enable_emoji_price") private val enableEmojiPrice: String?,
    @FieldName("enable_characters_packs") private val enableCharactersPacks: String?,
    @FieldName("messaging_price") private val messagingPrice: MessagingPriceResponse?,
    @FieldName("price_per_voice_message_minute") private val pricePerVoiceMessageMinute: String?,
    @FieldName("price_per_s3_video_message") private val pricePerS3VideoMessage: String?,
    @FieldName("max_s3_video_message_length") private val maxS3VideoMessageLength: String?,
    @FieldName("background_blurring_visitor_mobile") private val backgroundCustomization: BackgroundCustomizationResponse?
) {
    // Throws IllegalArgumentException when id, name or usStateId is null. Other flags are true
    // only for exactly "1", so null or "true" count as false. The exception is
    // isCharactersPacksEnabled, which is true unless the value is "0", so a missing value also
    // gives true. General funds count as disabled if either occupant credits are disabled or
    // adding is hidden: occupantCreditsDisabled "0" with hideAddingInmateGeneralFunds "1" gives
    // isOccupantCreditDisabled false but isGeneralFundsDisabled true. transferFee and a missing
    // messagingPrice stay null.
    fun toFacility(): AccountSettings = AccountSettings(
        facilityId = requireNotNull(id),
        name = requireNotNull(name),
        pricePerS3VideoMessage = pricePerS3VideoMessage ?: "0.00",
        maxS3VideoMessageLength = maxS3VideoMessageLength ?: "0",
        isOccupantCreditDisabled = occupantCreditsDisabled == "1",
        isGeneralFundsDisabled = occupantCreditsDisabled == "1" || hideAddingInmateGeneralFunds == "1",
        pricePerEmoji = pricePerEmojiSymbol ?: "0.00",
        isEmojiPriceEnabled = enableEmojiPrice == "1",
        isCharactersPacksEnabled = enableCharactersPacks != "0",
        requirePhotoId = requirePhotoId == "1",
        isAutomaticLockEnabled = photoLockAfterApproval == "1",
        requireResident = requireResident == "1",
        usStateId = requireNotNull(usStateId),
        transferFee = transferFee,
        isTalkToMeFundsDisabled = talkToMeCreditsDisabled == "1",
        isAddingGeneralFundsHidden = hideAddingInmateGeneralFunds == "1",
        errorReport = errorReporting == true,
        messagingPrice = messagingPrice?.toMessagingPrice(),
        pricePerVoiceMessageMinute = pricePerVoiceMessageMinute ?: "0.00",
        backgroundCustomization = BackgroundCustomizationSettings.Mapper.map(backgroundCustomization)
    )
}
