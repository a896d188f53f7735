/*
 * Groups the refund amount limits, the fee and the user-facing label texts into one value.
 */
package refund

import java.math.BigDecimal

data class RefundConfig(
    val fee: Double,
    val minAmount: BigDecimal,
    val maxAmount: BigDecimal,
    val invalidAmountLabel: String,
    val maxReachedLabel: String,
    val refundDisabledLabel: String,
    val infoLabel: String,
    val successLabel: String
)
