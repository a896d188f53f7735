package app.pricing.dialog

import air.HomeWAV.R
import android.content.Context
import java.math.BigDecimal

/**
 * Provides formatted strings for pricing information
 */
class PriceStringProvider(private val context: Context) {

    /**
     * Formats the confirmation message with the given message price
     */
    fun formatVideoPrice( messagePrice: BigDecimal): String =
        context.getString(R.string.dialog_confirm_message_3)
            .format( messagePrice.toString())


    /**
     * Formats the confirmation message with the given price
     */
    fun formatTextPrice(price: BigDecimal): String =
        context.getString(R.string.dialog_confirm_message_1)
            .format(price.toString())


    /**
     * Formats message with combined text and video pricing
     */
    fun formatCombinedPrices(pricePerTextMessage: String, pricePerVideoMessage: String): String =
        context.getString(R.string.dialog_confirm_message_2)
            .format(pricePerTextMessage, pricePerVideoMessage)

}
