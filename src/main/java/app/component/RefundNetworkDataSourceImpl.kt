/*
 * Builds a refund configuration from eight values fetched in parallel from a remote API, and
 * forwards refund requests to the same API. Each fetch is a sibling async child of one
 * coroutineScope, so if any call fails, the others are cancelled and the error surfaces from
 * getConfig.
 */
package app.component

import coroutines.dispatchers.Dispatchers
import refund.RefundConfig
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class RefundNetworkDataSourceImpl(
    private val api: RefundApi,
    private val dispatchers: Dispatchers
) : RefundRemoteSource {

    /**
     * All eight fetches run on the IO dispatcher rather than the caller's thread.
     */
    override suspend fun getConfig(): RefundConfig = withContext(dispatchers.io) {
        coroutineScope {
            val fee = async {
                api.getRefundFeeMessage().value.toDouble()
            }
            val minAmount = async {
                BigDecimal(api.getMinimumRefundAmount().value)
            }
            val maxAmount = async {
                BigDecimal(api.getMaximumAutoRefundAmount().value)
            }
            val invalidAmountLabel = async {
                api.getInvalidRefundAmountMessage().value
            }
            val maxReachedLabel = async {
                api.getMaxAutoRefundReachedMessage().value
            }
            val refundDisabledLabel = async {
                api.getUnclaimedAssetTransferInfo().value
            }
            val infoLabel = async {
                api.getRefundRequestInfo().value
            }
            val successLabel = async {
                api.getRefundRequestResponseMessage().value
            }

            // Every fetch is already running, so this waits about as long as the slowest call,
            // then fills the config in argument order.
            RefundConfig(
                fee.await(),
                minAmount.await(),
                maxAmount.await(),
                invalidAmountLabel.await(),
                maxReachedLabel.await(),
                refundDisabledLabel.await(),
                infoLabel.await(),
                successLabel.await()
            )
        }
    }

    /**
     * This runs in the caller's context. The API takes the inmate first and the amount as text;
     * BigDecimal's toString may give forms such as 1E+3.
     */
    override suspend fun requestRefund(amount: BigDecimal, inmate: String) {
        api.requestRefund(inmate, amount.toString())
    }
}
