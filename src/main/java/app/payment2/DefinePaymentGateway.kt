package app.payment2

import auth.AuthHolder
import app.dispatch.Dispatchers
import app.notifications3.InmateDao
import app.payment3.PaymentGatewayType
import app.payment3.paymentGatewayType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.withContext

class DefinePaymentGateway constructor(
    private val dispatcher: Dispatchers,
    private val dao: InmateDao,
    private val authHolder: AuthHolder
) {

    suspend operator fun invoke(): PaymentGatewayType = withContext(dispatcher.io) {
        // Throws IllegalStateException when no user is signed in or the user has no id.
        val userId: String = checkNotNull(authHolder.user?.visitorId)

        // Takes only the first emission from the DAO stream, so later changes are ignored.
        val mivatia = dao.observeMivatiaByVisitor(userId).asFlow().first()

        val gatewayToOccupantMap = mivatia.groupBy {
            it.paymentGatewayType ?: PaymentGatewayType.PAYNEARME
        }.mapValues {
            it.value.size
        }

        val mostPopularGateway =
            gatewayToOccupantMap.maxByOrNull {
                it.value
            }?.key ?: PaymentGatewayType.PAYNEARME

        // Ties with PAYNEARME resolve to PAYNEARME, e.g. 2 STRIPE and 2 PAYNEARME gives PAYNEARME,
        // while 3 BRAINTREE and 1 STRIPE gives BRAINTREE. With no mivatia both lookups are null,
        // so PAYNEARME is returned.
        if (gatewayToOccupantMap[PaymentGatewayType.PAYNEARME] == gatewayToOccupantMap[mostPopularGateway]) {
            PaymentGatewayType.PAYNEARME
        } else {
            mostPopularGateway
        }
    }
}
