/*
 * Resolves refund screen messages from Android string resources through the held Context, with one
 * getter per message.
 */
package app.refund

import air.HomeWAV.R
import android.content.Context

class RefundStrings(private val context: Context) {

    /**
     * Each call reads the resource again, so the text follows the Context's current locale and
     * configuration.
     */
    fun getHighAmountError(): String {
        return context.getString(R.string.refund_error_high_amount)
    }

    fun getIncorrectAmountError(): String {
        return context.getString(R.string.refund_error_incorrect_amount)
    }

    fun getNoRefundableAmountError(): String {
        return context.getString(R.string.refund_error_no_refundable_amount)
    }

    fun getRefundSuccessMessage(): String {
        return context.getString(R.string.refund_success_message)
    }

    fun getRefundErrorMessage(): String {
        return context.getString(R.string.refund_error_message)
    }

    fun getSelectInmateError(): String {
        return context.getString(R.string.refund_error_select_inmate)
    }

}
