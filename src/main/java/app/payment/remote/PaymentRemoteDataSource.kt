/*
 * Sends Stripe card and pay-in-call requests through CardApi. getStripeCards is a suspend call
 * returning the list directly, while submitPayment returns a Single. Each submitPayment call
 * builds one StripePayInCallDto carrying its own idempotency key.
 */
package app.payment.remote

import io.reactivex.rxjava3.core.Single
import api.CardApi
import app.payment.CardInfo
import app.payment.StripePayInCallDto
import app.recharge.RechargeResult
import app.recharge.toRechargeResult
import app.caldador.PayInCallResponse
import java.util.UUID

class PaymentRemoteDataSource(
    private val paymentApi: CardApi
) {

    /**
     * A failed response makes getOrThrow throw straight to the coroutine caller.
     */
    suspend fun getStripeCards(): List<CardInfo> {
        return paymentApi.getStripeCards().getOrThrow()
    }

    fun submitPayment(
        callId: String,
        amount: String,
        scope: String,
        paymentMethodNonce: String,
        gateway: String,
        inmateId: String,
        occupantId: String,
    ): Single<RechargeResult> {
        // The key is created when submitPayment runs, not per subscription, so it is fixed in this
        // DTO. Calling submitPayment again makes a new one.
        val idempotency = UUID.randomUUID().toString()
        // Arguments are positional and must match StripePayInCallDto's constructor order.
        return paymentApi.payInCall(
            StripePayInCallDto(
                callId,
                amount,
                scope,
                paymentMethodNonce,
                gateway,
                inmateId,
                occupantId,
                idempotency
            )
        ).map { it.getOrThrow().toRechargeResult() }
    }


}
