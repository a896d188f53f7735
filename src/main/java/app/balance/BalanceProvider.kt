/*
 * Satisfies the balance source by returning the network's minimum deposit value unchanged,
 * including a null result.
 */
package app.balance

import domain.balance.BalanceSource
import java.math.BigDecimal
import network.purchase.MinimumDepositSource

class BalanceProvider(
    private val network: MinimumDepositSource
) : BalanceSource {
    override suspend fun fetchBalance(): BigDecimal? {
        return network.getMinimumDeposit()
    }
}
