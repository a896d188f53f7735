package data.remote.payment

import app.chat.Card
import app.payment.model.BraintreeToken
import app.payment.dto.BraintreePayInCallDto
import app.payment.dto.GetBrainTreeTokenDto
import app.payment.dto.StripePayInCallDto
import app.recharge.RechargeResult
import app.recharge.toRechargeResult
import io.reactivex.Single
import presenter.factory.PaymentApi
import java.util.UUID

class PaymentRemoteDataSource(
    private val paymentApi: PaymentApi
) {

    fun getBraintreeToken(version: String, deviceType: String): Single<BraintreeToken> =
        paymentApi.getBraintreeToken(GetBrainTreeTokenDto(version, deviceType))
            .map { response -> response.getData() }

    /**
     * All seven arguments are positional Strings, so their order must match the
     * BraintreePayInCallDto constructor or values land in the wrong fields.
     */
    fun braintreePayIn(
        callId: String,
        amount: String,
        scope: String,
        paymentMethodNonce: String,
        gateway: String,
        inmateId: String,
        occupantId: String
    ): Single<RechargeResult> = paymentApi.braintreePayIn(
        BraintreePayInCallDto(
            callId,
            amount,
            scope,
            paymentMethodNonce,
            gateway,
            inmateId,
            occupantId
        )
    ).map { response -> response.getData().toRechargeResult() }

    /**
     * Unlike braintreePayIn, a fresh UUID goes into every request, so calling this again to retry
     * sends a different id.
     */
    fun stripePayIn(
        callId: String,
        amount: String,
        scope: String,
        paymentMethodNonce: String,
        gateway: String,
        inmateId: String,
        occupantId: String
    ): Single<RechargeResult> = paymentApi.stripePayInCall(
        StripePayInCallDto(
            callId,
            amount,
            scope,
            paymentMethodNonce,
            gateway,
            inmateId,
            occupantId,
            // random id generated for each request
            UUID.randomUUID().toString()
        )
    ).map { response -> response.getData().toRechargeResult() }

    /**
     * Suspends instead of returning Single, and hands back the payload without a domain mapping.
     */
    suspend fun getStripeCards(): List<Card> {
        return paymentApi.getStripeCards().getData()
    }

}
