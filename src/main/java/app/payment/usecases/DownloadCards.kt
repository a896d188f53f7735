/*
 * Chooses a payment provider, then downloads that provider's saved cards. With an inmate id, the
 * provider comes from that inmate's stored value, and PAYNEARME is used when PaymentProvider.of
 * gives null. With no id, the choice is left to DefinePaymentGateway. Only STRIPE calls the card
 * API; every other provider gets an empty list.
 */
package app.payment.usecases

import app.inmate5.InmateRepository
import app.payment.CardInfo
import api.CardApi
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.withContext
import payment2.PaymentProvider
import payment2.PaymentProvider.PAYNEARME
import payment2.PaymentProvider.STRIPE

class DownloadCards(
    private val dao: InmateRepository,
    private val api: CardApi,
    private val dispatchers: Dispatchers,
    private val definePaymentGateway: DefinePaymentGateway
) {

    suspend fun downloadForInmate(
        inmateId: String?
    ): List<CardInfo> = withContext(dispatchers.io) {
        // A non-null inmateId never calls definePaymentGateway, even when that inmate has no
        // provider.
        val paymentGateway = inmateId
            ?.let { PaymentProvider.of(dao.getInmateById(it)?.paymentProvider) ?: PAYNEARME }
            ?: definePaymentGateway()

        downloadByPaymentGateway(paymentGateway)
    }

    private suspend fun downloadByPaymentGateway(
        paymentProvider: PaymentProvider
    ) = when (paymentProvider) {
        STRIPE -> fetchStripeCards()
        else -> listOf()
    }.sortedWith(CardDateComparator())

    private suspend fun fetchStripeCards() =
        api.getStripeCards().body ?: emptyList()

    class CardDateComparator : Comparator<CardInfo> {
        override fun compare(first: CardInfo, second: CardInfo): Int {
            // Swapping the arguments puts true before false, so default cards come first; for
            // example [false, true] becomes [true, false].
            return compareValues(second.isDefault, first.isDefault)
        }
    }
}
