package refund.port

import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import refund.RefundConfig
import refund.model.Inmate
import refund.model.RefundCheck

/**
 * The refund feature: its settings, the checks on an amount and the request itself.
 */
interface Refunds {
    suspend fun syncMivatia()

    suspend fun getConfig(): RefundConfig

    suspend fun requestRefund(inmate: Inmate, amount: BigDecimal)

    fun observeMivatia(): Flow<List<Inmate>>

    fun validate(inmate: Inmate, config: RefundConfig, amount: BigDecimal): RefundCheck

    fun calculateNet(config: RefundConfig, amount: BigDecimal): BigDecimal
}
