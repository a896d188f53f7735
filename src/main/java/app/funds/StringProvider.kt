/*
 * Resolves display text for the funds views from the Context's string resources. Some methods
 * format arguments into templates and others return fixed strings. Nothing is cached, so each call
 * reads resources again.
 */
package app.funds

import android.content.Context
import app.ui.ext.buildRoundMessage
import java.math.BigDecimal

class StringProvider(private val context: Context) {
    fun formatCardLabel(cardType: String, ending: String): String {
        // `cardType` and `ending` fill the format's arguments in that order.
        return context.getString(R.string.pay_now_with_card_format, cardType, ending)
    }
    fun getTitle(): String {
        return context.getString(R.string.pay_for_reservation_quick_payments)
    }

    fun getSubtitle(): String {
        return context.getString(R.string.funds_pay_for_reservation_subtitle)
    }

    fun getButtonText(): String {
        return context.getString(R.string.pay_with_cash_btn_text)
    }
    fun formatHandlingFee(handlingFee: Float): String {
        // The Float is passed unrounded, and the resource's format specifier decides how it is
        // rendered.
        return context.getString(R.string.plus_handling_format, handlingFee)
    }
    fun createAvatar(initials: String) = context.buildRoundMessage(initials)

    fun formatMinimumDeposit(minimumDeposit: BigDecimal?): String {
        // A null deposit switches to a separate no-minimum text. Otherwise `BigDecimal.toString`
        // keeps scale, so 25.00 prints as "25.00".
        return if (minimumDeposit != null) {
            context.getString(R.string.minimum_deposit_format, minimumDeposit.toString())
        } else {
            context.getString(R.string.no_minimum_deposit)
        }
    }
    fun getDescription(): String {
        return context.getString(R.string.hold_description)
    }
    fun getErrorMessage(): String {
        return context.getString(R.string.pay_with_cash_error_message)
    }

    /**
     * This getter reads the resource on every access.
     */
    val addPaymentMethod: String
        get() = context.getString(R.string.use_another_card)

    fun paymentSuccess(): String = context.getString(R.string.funds_added)

    fun paymentError(): String = context.getString(R.string.funds_not_added)

    /**
     * Returns the same text as `formatMinimumDeposit`, so a null minimum yields the no-minimum
     * message.
     */
    fun minimumDepositError(minimumDeposit: BigDecimal?): String = formatMinimumDeposit(minimumDeposit)

    fun feeUnavailableMessage(): String = context.getString(R.string.handling_fee_unavailable)

    fun infoMessage(): String = context.getString(R.string.talk_to_me_funds_faq)
}
