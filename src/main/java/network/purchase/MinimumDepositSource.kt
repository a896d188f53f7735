/*
 * Supplies the minimum deposit amount as a BigDecimal from a suspending call.
 */
package network.purchase

import java.math.BigDecimal

interface MinimumDepositSource {
    suspend fun getMinimumDeposit(): BigDecimal
}
