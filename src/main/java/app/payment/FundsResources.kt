/*
 * Supplies the payment screens' localized strings and avatar images from one Context. Each
 * property reads its string on every access, so nothing is cached and the text follows the
 * context's current configuration.
 */
package app.payment

import air.HomeWAV.R

import android.content.Context

import avatar.Abbreviation

import app.ui.util.textToBitmap

class FundsResources(private val context: Context) {
    val useAnotherCardText: String
        get() = context.getString(R.string.use_another_card)
    val talkToMeFundsFaqText: String
        get() = context.getString(R.string.talk_to_me_funds_faq)
    val generalFundsFaqText: String
        get() = context.getString(R.string.general_funds_faq)
    val fundsAddedText: String
        get() = context.getString(R.string.funds_added)
    val fundsNotAddedText: String
        get() = context.getString(R.string.funds_not_added)
    val invalidAmountText: String
        get() = context.getString(R.string.invalid_amount)
    val cardErrorText: String
        get() = context.getString(R.string.card_error)

    /**
     * cardType and ending fill the saved_card_name format arguments in that order.
     */
    fun getSavedCardName(cardType: String, ending: String): String =
        context.getString(R.string.saved_card_name, cardType, ending)

    fun createAvatar(initials: String): Abbreviation {
        return textToBitmap(context, initials)
    }

    /**
     * The fee is passed as a Float format argument; how it is rendered depends on
     * text_handling_fee.
     */
    fun getHandlingFeeText(handlingFee: Float): String {
        return context.getString(R.string.text_handling_fee, handlingFee)
    }
}
