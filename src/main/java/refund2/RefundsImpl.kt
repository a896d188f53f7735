package refund2

import app.component.RefundRemoteSource
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import refund.RefundConfig
import refund.model.Inmate
import refund.model.RefundCheck
import refund.port.InmatesPort
import refund.port.Refunds
import refund.ui.RefundMessageBuilder

/**
 * Refund feature backed by the remote source; inmate sync and observation go through the
 * InmatesPort.
 */
class RefundsImpl(
    private val legacySupport: InmatesPort,
    private val dataSource: RefundRemoteSource,
    private val resources: RefundMessageBuilder
) : Refunds {

    /**
     * Synchronizes the mivatia.
     */
    override suspend fun syncMivatia() {
        legacySupport.syncMivatia()
    }

    /**
     * Gets the config for the refund feature.
     */
    override suspend fun getConfig(): RefundConfig {
        return dataSource.getConfig()
    }

    /**
     * Requests a refund of the given amount for the specified inmate.
     */
    override suspend fun requestRefund(inmate: Inmate, amount: BigDecimal) {
        // Fetches the config again on every request so the checks use the current limits.
        val config = getConfig()
        val isDataValid = validate(inmate, config, amount)

        if (isDataValid is RefundCheck.Invalid) {
            // Throws an IllegalStateException with the check's message, so nothing is submitted
            // for invalid data.
            error("Data is not valid. Error: ${isDataValid.message}")
        }

        dataSource.requestRefund(amount, inmate.id)
    }

    /**
     * Returns a flow of mivatia.
     */
    override fun observeMivatia(): Flow<List<Inmate>> {
        return legacySupport.observeMivatia()
    }

    /**
     * Validates a refund amount against the inmate's balance and the config limits.
     */
    override fun validate(inmate: Inmate, config: RefundConfig, amount: BigDecimal): RefundCheck {
        val inmateBalance = inmate.balance
        val amountToReceive = calculateNet(config, amount)

        // Checks run in order and the first match decides the message. A balance below the minimum
        // disables refunds whatever amount is given.
        return when {
            // 1. The balance isn't enough even for the lower bound.
            inmateBalance < config.minAmount -> {
                RefundCheck.Invalid(config.refundDisabledLabel)
            }
            // 2. The amount provided is greater than the inmate's balance.
            amount > inmateBalance -> {
                RefundCheck.Invalid(resources.feeLabel)
            }
            // 3. The amount provided is below the minimum.
            amount < config.minAmount -> {
                RefundCheck.Invalid(resources.minAmountMessage(config.minAmount))
            }
            // 4. The amount provided is greater than the allowed threshold.
            amount > config.maxAmount -> {
                RefundCheck.Invalid(config.maxReachedLabel)
            }
            else -> RefundCheck.Valid
        }
    }

    /**
     * Calculates the final amount to be received after fees.
     */
    override fun calculateNet(config: RefundConfig, amount: BigDecimal): BigDecimal = amount
        .subtract(
            BigDecimal(
                config.fee
                    .toString()
            ).divide(
                BigDecimal.valueOf(100)
            ).multiply(
                amount
            )
        )
        .coerceAtLeast(BigDecimal.ZERO)
}
