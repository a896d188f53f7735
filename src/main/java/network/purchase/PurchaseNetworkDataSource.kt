/*
 * Fulfils MinimumDepositSource through PurchaseApi by returning the value field of the response.
 */
package network.purchase

import java.math.BigDecimal

class PurchaseNetworkDataSource(
    private val api: PurchaseApi,
) : MinimumDepositSource {
    override suspend fun getMinimumDeposit(): BigDecimal {
        return api.fetchMinimumDeposit().value
    }
}
