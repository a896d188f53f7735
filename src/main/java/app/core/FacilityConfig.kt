/*
 * Holds one facility's settings as an immutable data class whose defaults describe a facility with
 * every feature off, an empty id and name, and a zero emoji price. Prices and lengths are kept as
 * strings rather than numbers.
 */
package app.core

import app.effect.BackgroundEffect

data class FacilityConfig(
        val id: String = "",
        val name: String = "",
        val pricePerS3VideoMessage: String? = null,
        val maxS3VideoMessageLength: String? = null,
        val isOccupantCreditsDisabled: Boolean = false,
        val isGeneralFundsDisabled: Boolean = false,
        val pricePerEmojiSymbol: String = "0.00",
        val isEmojiPriceEnabled: Boolean = false,
        val isCharactersPackEnabled: Boolean = false,
        val requirePhotoId: Boolean = false,
        val photoLockAfterApproval: Boolean = false,
        val requireResident: Boolean = false,
        val usStateId: String = "",
        val transferFee: String? = null,
        val isTalkToMeFundsDisabled: Boolean = false,
        val hideAddingInmateGeneralFunds: Boolean = false,
        val isErrorReportEnabled: Boolean = false,
        val messagingPrice: MessagingPrice? = null,
        val voicePricePerMinute: String? = null,
        val backgroundCustomization: BackgroundEffect = BackgroundEffect.Disabled,
        val messageViewAge: Int = 0
) {

    /**
     * Returns only the name, so any place that prints or displays a config shows the facility name
     * and not its fields.
     */
    override fun toString(): String {
        return name
    }
}
