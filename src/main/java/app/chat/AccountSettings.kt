/*
 * Holds one account's pricing, funding and verification switches as an immutable value type. Three
 * constructor flags have no val, so they live only in private properties, and outside code can't
 * read them. They still take part in equals and hashCode. The no-argument constructor builds a
 * blank instance. toString returns only the name, so the object shows as its name wherever it is
 * turned into text.
 */
package app.chat

import app.effect.BackgroundEffect as BackgroundCustomization

class AccountSettings(
    val id: String,
    val name: String,
    val pricePerS3VideoMessage: String?,
    val maxS3VideoMessageLength: String?,
    isOccupantCreditsDisabled: Boolean,
    val isGeneralFundsDisabled: Boolean,
    val pricePerEmojiSymbol: String,
    val isEmojiPriceEnabled: Boolean,
    val isCharactersPackEnabled: Boolean,
    val requirePhotoId: Boolean,
    photoLockAfterApproval: Boolean,
    val requireResident: Boolean,
    val usStateId: String,
    val transferFee: String?,
    val isTalkToMeFundsDisabled: Boolean,
    hideAddingInmateGeneralFunds: Boolean,
    val isErrorReportEnabled: Boolean,
    val messagingPrice: MessagingPrice?,
    val voicePricePerMinute: String?,
    val backgroundCustomization: BackgroundCustomization
) {
    /**
     * Private copies of the three plain constructor parameters; equals and hashCode compare them
     * like the public ones.
     */
    private val isOccupantCreditsDisabled: Boolean
    private val photoLockAfterApproval: Boolean
    private val hideAddingInmateGeneralFunds: Boolean

    /**
     * Blank instance: strings are empty except pricePerEmojiSymbol, which is "0.00". Nullable
     * prices are null, every Boolean is false and the background customization is Disabled. Any
     * two instances built this way compare equal.
     */
    constructor() : this(
        id = "",
        name = "",
        pricePerS3VideoMessage = null,
        maxS3VideoMessageLength = null,
        isOccupantCreditsDisabled = false,
        isGeneralFundsDisabled = false,
        pricePerEmojiSymbol = "0.00",
        isEmojiPriceEnabled = false,
        isCharactersPackEnabled = false,
        requirePhotoId = false,
        photoLockAfterApproval = false,
        requireResident = false,
        usStateId = "",
        transferFee = null,
        isTalkToMeFundsDisabled = false,
        hideAddingInmateGeneralFunds = false,
        isErrorReportEnabled = false,
        messagingPrice = null,
        voicePricePerMinute = null,
        backgroundCustomization = BackgroundCustomization.Disabled
    )

    /**
     * Compares all twenty constructor values one by one, including the three private flags, and
     * returns false at the first mismatch. Nullable values compare with ==, so null matches null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is AccountSettings) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (pricePerS3VideoMessage != other.pricePerS3VideoMessage) return false
        if (maxS3VideoMessageLength != other.maxS3VideoMessageLength) return false
        if (isOccupantCreditsDisabled != other.isOccupantCreditsDisabled) return false
        if (isGeneralFundsDisabled != other.isGeneralFundsDisabled) return false
        if (pricePerEmojiSymbol != other.pricePerEmojiSymbol) return false
        if (isEmojiPriceEnabled != other.isEmojiPriceEnabled) return false
        if (isCharactersPackEnabled != other.isCharactersPackEnabled) return false
        if (requirePhotoId != other.requirePhotoId) return false
        if (photoLockAfterApproval != other.photoLockAfterApproval) return false
        if (requireResident != other.requireResident) return false
        if (usStateId != other.usStateId) return false
        if (transferFee != other.transferFee) return false
        if (isTalkToMeFundsDisabled != other.isTalkToMeFundsDisabled) return false
        if (hideAddingInmateGeneralFunds != other.hideAddingInmateGeneralFunds) return false
        if (isErrorReportEnabled != other.isErrorReportEnabled) return false
        if (messagingPrice != other.messagingPrice) return false
        if (voicePricePerMinute != other.voicePricePerMinute) return false
        if (backgroundCustomization != other.backgroundCustomization) return false
        return true
    }

    /**
     * Folds the same twenty values in the same order as equals with the usual multiplier 31, so
     * equal objects always hash alike. Null counts as 0, true as 1 and false as 0. For example, an
     * empty id and empty name give 31 * 0 + 0 = 0 after two steps. Int overflow wraps silently,
     * which does no harm to a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (pricePerS3VideoMessage?.hashCode() ?: 0)
        result = 31 * result + (maxS3VideoMessageLength?.hashCode() ?: 0)
        result = 31 * result + (if (isOccupantCreditsDisabled) 1 else 0)
        result = 31 * result + (if (isGeneralFundsDisabled) 1 else 0)
        result = 31 * result + pricePerEmojiSymbol.hashCode()
        result = 31 * result + (if (isEmojiPriceEnabled) 1 else 0)
        result = 31 * result + (if (isCharactersPackEnabled) 1 else 0)
        result = 31 * result + (if (requirePhotoId) 1 else 0)
        result = 31 * result + (if (photoLockAfterApproval) 1 else 0)
        result = 31 * result + (if (requireResident) 1 else 0)
        result = 31 * result + usStateId.hashCode()
        result = 31 * result + (transferFee?.hashCode() ?: 0)
        result = 31 * result + (if (isTalkToMeFundsDisabled) 1 else 0)
        result = 31 * result + (if (hideAddingInmateGeneralFunds) 1 else 0)
        result = 31 * result + (if (isErrorReportEnabled) 1 else 0)
        result = 31 * result + (messagingPrice?.hashCode() ?: 0)
        result = 31 * result + (voicePricePerMinute?.hashCode() ?: 0)
        result = 31 * result + backgroundCustomization.hashCode()
        return result
    }

    /**
     * Two different accounts with the same name print identically, so this text can't tell
     * accounts apart.
     */
    override fun toString(): String {
        return name
    }

    /**
     * The vals declared above have no initializer, so Kotlin requires them to be assigned here.
     * Removing these lines stops the class from compiling.
     */
    init {
        this.isOccupantCreditsDisabled = isOccupantCreditsDisabled
        this.photoLockAfterApproval = photoLockAfterApproval
        this.hideAddingInmateGeneralFunds = hideAddingInmateGeneralFunds
    }
}
