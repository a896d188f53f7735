/*
 * Pairs an inmate with a selection flag that can be changed.
 */
package app.refund

import app.chat.Inmate
import java.util.Locale

data class SelectableInmate(val value: Inmate, var selected: Boolean = false) {
    /**
     * A balance of "3.5" renders as "($3.50)"; a null name or unparsable balance becomes empty or
     * 0.00.
     */
    override fun toString(): String =
        "${value.displayName ?: ""} (\$${"%.2f".format(Locale.ENGLISH, value.balance?.toFloatOrNull() ?: 0f)})"
}
