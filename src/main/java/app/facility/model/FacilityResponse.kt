package app.facility.model

import app.chat.AccountSettings
import app.chat.MessagingPrice
import app.effect.toEffect
import com.google.gson.annotations.SerializedName

data class FacilityResponse(

    @SerializedName("id")
    val facilityId: String? = null,

    @SerializedName("pubid")
    private val pubId: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("us_state_id")
    val usStateId: String? = null,

    @SerializedName("occupant_credits_disabled")
    val occupantCreditsDisabled: String? = null,

    @SerializedName("price_per_emoji_symbol")
    val pricePerEmojiSymbol: String? = null,

    @SerializedName("require_photo_id")
    val requirePhotoId: String? = null,

    @SerializedName("require_resident")
    val requireResident: String? = null,

    @SerializedName("transfer_fee")
    val transferFee: String? = null,

    @SerializedName("talk_to_me_credits_disabled")
    val talkToMeCreditsDisabled: String? = null,

    @SerializedName("photo_lock_after_approval")
    val photoLockAfterApproval: String? = null,

    @SerializedName("error_reporting")
    val errorReporting: Boolean? = null,

    @SerializedName("hide_adding_inmate_general_funds")
    val hideAddingInmateGeneralFunds: String? = null,

    @SerializedName("enable_emoji_price")
    val enableEmojiPrice: String? = null,

    @SerializedName("enable_characters_packs")
    val enableCharactersPacks: String? = null,

    @SerializedName("messaging_price")
    val messagingPrice: MessagingPriceResponse? = null,

    @SerializedName("price_per_voice_message_minute")
    val pricePerVoiceMessageMinute: String? = null,

    @SerializedName("price_per_s3_video_message")
    val pricePerS3VideoMessage: String? = null,

    @SerializedName("max_s3_video_message_length")
    val maxS3VideoMessageLength: String? = null,

    @SerializedName("background_blurring_visitor_mobile")
    val backgroundBlurringVisitorMobile: BackgroundCustomizationResponse? = null,

    @SerializedName("message_view_age")
    val messageViewAge: Int = 0,

) {

    data class MessagingPriceResponse(

        @SerializedName("video")
        val video: String? = null,

        @SerializedName("library")
        val library: String? = null,

        @SerializedName("image")
        val image: String? = null,

        @SerializedName("gif")
        val gif: String? = null,

        @SerializedName("text")
        val text: String? = null,

        @SerializedName("voice")
        val voice: String? = null,

        ) {

        /** Each missing price becomes "0.00". */
        fun toChatMessagingPrice() = MessagingPrice(
            video = video ?: "0.00",
            library = library ?: "0.00",
            image = image ?: "0.00",
            gif = gif ?: "0.00",
            text = text ?: "0.00",
            voice = voice ?: "0.00",
        )

        /**
         * Lists all six prices by their property names, and a null price prints as null.
         */
        override fun toString(): String {
            return "MessagingPriceResponse(" +
                    "video=${video}, " +
                    "library=${library}, " +
                    "image=${image}, " +
                    "gif=${gif}, " +
                    "text=${text}, " +
                    "voice=${voice})"
        }

    }

    /**
     * Throws IllegalArgumentException when facilityId, name or usStateId is null. Flags are on
     * only for "1", except characters packs, which stay on unless "0".
     */
    fun toDomain(): AccountSettings = AccountSettings(
        id = requireNotNull(facilityId),
        name = requireNotNull(name),
        pricePerS3VideoMessage = pricePerS3VideoMessage ?: "0.00",
        maxS3VideoMessageLength = maxS3VideoMessageLength ?: "0",
        isOccupantCreditsDisabled = occupantCreditsDisabled == "1",
        isGeneralFundsDisabled = occupantCreditsDisabled == "1" || hideAddingInmateGeneralFunds == "1",
        pricePerEmojiSymbol = pricePerEmojiSymbol ?: "0.00",
        isEmojiPriceEnabled = enableEmojiPrice == "1",
        isCharactersPackEnabled = enableCharactersPacks != "0",
        requirePhotoId = requirePhotoId == "1",
        photoLockAfterApproval = photoLockAfterApproval == "1",
        requireResident = requireResident == "1",
        usStateId = requireNotNull(usStateId),
        transferFee = transferFee,
        isTalkToMeFundsDisabled = talkToMeCreditsDisabled == "1",
        hideAddingInmateGeneralFunds = hideAddingInmateGeneralFunds == "1",
        isErrorReportEnabled = errorReporting == true,
        messagingPrice = messagingPrice?.toChatMessagingPrice(),
        voicePricePerMinute = pricePerVoiceMessageMinute ?: "0.00",
        backgroundCustomization = backgroundBlurringVisitorMobile.toEffect()
    )

    override fun toString(): String {
        return "FacilityResponse(" +
                "id=${facilityId}, " +
                "pubId=${pubId}, " +
                "name=${name}, " +
                "usStateId=${usStateId}, " +
                "occupantCreditsDisabled=${occupantCreditsDisabled}, " +
                "pricePerEmojiSymbol=${pricePerEmojiSymbol}, " +
                "requirePhotoId=${requirePhotoId}, " +
                "requireResident=${requireResident}, " +
                "transferFee=${transferFee}, " +
                "talkToMeCreditsDisabled=${talkToMeCreditsDisabled}, " +
                "photoLockAfterApproval=${photoLockAfterApproval}, " +
                "errorReporting=${errorReporting}, " +
                "hideAddingInmateGeneralFunds=${hideAddingInmateGeneralFunds}, " +
                "enableEmojiPrice=${enableEmojiPrice}, " +
                "enableCharactersPacks=${enableCharactersPacks}, " +
                "messagingPrice=${messagingPrice}, " +
                "pricePerVoiceMessageMinute=${pricePerVoiceMessageMinute}, " +
                "pricePerS3VideoMessage=${pricePerS3VideoMessage}, " +
                "maxS3VideoMessageLength=${maxS3VideoMessageLength}, " +
                "backgroundCustomization=${backgroundBlurringVisitorMobile}, " +
                "messageViewAge=${messageViewAge})"
    }

}
