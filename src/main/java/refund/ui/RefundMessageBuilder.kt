package refund.ui

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import refundres.R
import util.format.formatCurrency
import java.math.BigDecimal
import java.util.Locale

class RefundMessageBuilder(
    private val context: Context
) {
    /**
     * Formats a fee percentage value.
     * @param fee The fee percentage value
     * @return Formatted fee string
     */
    private fun formatFeePercent(fee: Double): String {
        // Whole percentages drop the decimals and others keep one: 2.0 gives "2%" and 2.5 gives
        // "2.5%". The decimal separator follows the default locale.
        return if (fee - fee.toInt() == 0.0) {
            String.format(Locale.getDefault(), "%.0f%%", fee)
        } else {
            String.format(Locale.getDefault(), "%.1f%%", fee)
        }
    }

    /**
     * Gets the fee label from resources.
     */
    fun getFeeLabel(): String {
        return context.getString(R.string.refund_fee_label)
    }

    /**
     * Builds the refund confirmation message with formatted amounts.
     *
     * @param totalAmount The total refund amount including fees
     * @param withoutFeeAmount The refund amount after deducting fees
     * @param fee The fee percentage
     * @return Formatted message with fees details and not fees details
     */
    fun buildRefundMessage(
        totalAmount: BigDecimal,
        withoutFeeAmount: BigDecimal,
        fee: Double
    ): AnnotatedString {
        val totalAmountFormatted = totalAmount.formatCurrency()
        val withoutFeeFormatted = withoutFeeAmount.formatCurrency()

        // Second line holds the amount without fees in its own font weight
        return AnnotatedString.Builder().apply {
            // The total and the fee percentage fill the refund_total_with_fee placeholders in that
            // order.
            append(context.getString(R.string.refund_total_with_fee, totalAmountFormatted, formatFeePercent(fee)))
            append("\n")
            val paragraphStart = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
            // The index from pushStyle is handed to pop in finally, so pop runs even when getString
            // throws.
            try {
                append(context.getString(R.string.refund_without_fee, withoutFeeFormatted))
            } finally {
                pop(paragraphStart)
            }
        }.toAnnotatedString()
    }

    /**
     * Builds a message for minimum amount requirement.
     */
    fun minAmountMessage(minAmount: BigDecimal): String {
        return context.getString(R.string.refund_min_amount, minAmount.formatCurrency())
    }

    fun getSubtitle(): String {
        return context.getString(R.string.refund_subtitle)
    }

}
