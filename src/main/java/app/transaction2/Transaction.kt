/*
 * Typed transaction record: amounts are BigDecimal, debit is a flag, and the balance may be
 * absent.
 */
package app.transaction2

import kotlinx.datetime.LocalDateTime
import java.math.BigDecimal

data class Transaction(
    val datetime: LocalDateTime,
    val inmateId: String,
    val inmate: String,
    val type: String,
    val activity: String,
    val amount: BigDecimal,
    val isDebit: Boolean,
    val balance: BigDecimal?
)
