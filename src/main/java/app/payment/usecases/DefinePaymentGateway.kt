package app.payment.usecases

import app.inmate5.InmateRepository
import auth.AuthHolder
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.withContext
import payment2.PaymentProvider
import payment2.PaymentProvider.PAYNEARME

class DefinePaymentGateway(
    private val dispatchers: Dispatchers,
    private val dao: InmateRepository,
    private val userProvider: AuthHolder
) {

    /**
     * Reads only the first emission of the visitor's mivatia, so later updates are ignored.
     */
    suspend operator fun invoke(): PaymentProvider = withContext(dispatchers.io) {
        val visitorId = checkNotNull(userProvider.user).visitorId.orEmpty()
        val mivatia = dao
            .observeMivatiaByVisitor(visitorId)
            .asFlow()
            .first()

        // Mivatia without a provider count as PAYNEARME. For example, STRIPE 2 and PAYNEARME 1
        // yields STRIPE, and no mivatia yields PAYNEARME.
        val mapValues = mivatia
            .groupBy { PaymentProvider.of(it.paymentProvider) ?: PAYNEARME }
            .mapValues { it.value.count() }

        // On a tie with PAYNEARME, PAYNEARME wins
        mapValues
            .maxByOrNull { it.value }
            ?.key
            ?.let { mostFrequentValue ->
                if (mapValues[PAYNEARME] == mapValues[mostFrequentValue]) PAYNEARME
                else mostFrequentValue
            }
            ?: PAYNEARME
    }
}
