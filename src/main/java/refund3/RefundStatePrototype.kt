/*
 * Holds the raw refund form input: fetched config, the inmate list, the selection, and the amount
 * as typed and as parsed. Instances are changed by copy, and RefundStateMapper reads them to build
 * the displayed state.
 */
package refund3

import java.math.BigDecimal
import refund.model.Inmate
import refund.RefundConfig

data class RefundStatePrototype(
    val config: RefundConfig?,
    val loading: Boolean,
    val mivatia: List<Inmate>,
    val selectedInmateId: String?,
    val amountValue: String,
    val amount: BigDecimal?,
    val amountWithoutFee: BigDecimal?,
    val amountError: String?,
) {
    /**
     * Null when no id is selected or the id is not in mivatia.
     */
    fun findSelectedInmate(): Inmate? = mivatia.find { it.id == selectedInmateId }

    companion object {
        /**
         * Starting value with loading set and no config, which the mapper shows as LoadingData.
         */
        val EMPTY = RefundStatePrototype(
            config = null,
            loading = true,
            mivatia = emptyList(),
            selectedInmateId = null,
            amountValue = "",
            amount = null,
            amountWithoutFee = null,
            amountError = null,
        )
    }
}
