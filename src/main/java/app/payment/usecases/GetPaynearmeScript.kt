/*
 * Requests a payment token string from CardApi on the IO dispatcher. The cashPayment flag picks
 * between a standard request and one tagged with the cash_only payment type. invoke returns the
 * response body or throws MessageException.
 */
package app.payment.usecases

import api.CardApi
import app.core.PaymentRequestData
import app.dto.ApiResponse
import app.error.MessageException
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.withContext

class GetPaynearmeScript(
    private val dispatchers: Dispatchers,
    private val api: CardApi,
) {
    private suspend fun requestTokenFromApi(data: PaymentRequestData): ApiResponse<String> = api.requestToken(
        scope = data.selectedPaymentScope,
        amount = data.amount.toString(),
        stripeParam = data.stripeToken,
        inmateId = data.inmateId,
        gateway = data.gateway,
    )

    private suspend fun requestCashOnlyTokenFromApi(data: PaymentRequestData): ApiResponse<String> = api.requestToken(
        scope = data.selectedPaymentScope,
        amount = data.amount.toString(),
        stripeParam = data.stripeToken,
        inmateId = data.inmateId,
        paymentType = "cash_only",
        gateway = data.gateway,
    )

    suspend operator fun invoke(data: PaymentRequestData, cashPayment: Boolean = false): String = withContext(dispatchers.io) {
        val response: ApiResponse<String> = if (!cashPayment) {
            requestTokenFromApi(data)
        } else {
            requestCashOnlyTokenFromApi(data)
        }

        when {
            // A null, empty or whitespace-only body counts as failure, so a blank body throws even
            // without an errorCause, in which case the exception message is null.
            response.body.isNullOrBlank().not() -> response.body!!
            else -> throw MessageException(response.errorCause?.message)
        }
    }
}
