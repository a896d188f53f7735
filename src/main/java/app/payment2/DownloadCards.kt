/*
 * Loads payment cards for a single payment gateway on the IO dispatcher. Given an inmate id, the
 * gateway comes from that inmate's record and defaults to PAYNEARME. Without an id,
 * DefinePaymentGateway picks it. Stripe and Braintree each have their own API call, and the result
 * is sorted with default cards first.
 */
package app.payment2

import app.chat.Card
import app.dispatch.Dispatchers
import app.notifications3.InmateDao
import app.payment3.PaymentGatewayType
import app.payment3.paymentGatewayType
import javax.inject.Inject
import kotlinx.coroutines.withContext
import presenter.factory.PaymentApi

class DownloadCards @Inject constructor(
    private val dao: InmateDao,
    private val api: PaymentApi,
    private val dispatcher: Dispatchers,
    private val definePaymentGateway: DefinePaymentGateway

) {
    suspend operator fun invoke(inmateId: String? = null): List<Card> =
        withContext(dispatcher.io) {
            if (inmateId != null) {
                val inmate = dao.findInmate(inmateId)
                val paymentGatewayType = inmate.paymentGatewayType ?: PaymentGatewayType.PAYNEARME
                return@withContext downloadByPaymentGateway(paymentGatewayType)
            } else {
                val paymentGatewayType = definePaymentGateway.invoke()
                return@withContext downloadByPaymentGateway(paymentGatewayType)
            }
        }

    /**
     * PAYNEARME and every other gateway fall to the else branch and yield an empty list without
     * any network call.
     */
    private suspend fun downloadByPaymentGateway(paymentGatewayType: PaymentGatewayType) =
        when (paymentGatewayType) {
            PaymentGatewayType.STRIPE -> fetchStripeCards()
            PaymentGatewayType.BRAINTREE -> fetchBraintreeCards()
            else -> emptyList()
        }.sortedWith(CardDateComparator())

    private suspend fun fetchBraintreeCards(): List<Card> {
        val response = api.fetchBraintreeCards()
        // A null body gives an empty list instead of an error.
        return response.body.orEmpty()
    }

    private suspend fun fetchStripeCards(): List<Card> {
        val response = api.fetchStripeCards()
        return response.body.orEmpty()
    }

    // Orders cards descending, so default cards come first
    private class CardDateComparator : Comparator<Card> {
        /**
         * Swapping the arguments puts true before false: compareValues(false, true) is negative,
         * so a default left card sorts first. sortedWith is stable, so equal flags keep API order.
         */
        override fun compare(left: Card, right: Card) = compareValues(right.isDefault, left.isDefault)
    }
}
