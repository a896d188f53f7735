package app.component

import java.math.BigDecimal
import refund.RefundConfig

/**
 * Where the refund settings come from and refund requests go.
 */
interface RefundRemoteSource {
    suspend fun getConfig(): RefundConfig

    suspend fun requestRefund(amount: BigDecimal, inmate: String)
}
