package data.remote.payment

import app.payment.usecases.DownloadHandlingFee
import app.payment3.PaymentGatewayType
import app.recharge.RechargeResult
import io.reactivex.Single

class PaymentRepository(
    private val downloadHandlingFee: DownloadHandlingFee,
    private val remoteSource: PaymentRemoteDataSource
) {

    fun getBraintreeToken(version: String, deviceType: String) =
        remoteSource.getBraintreeToken(version, deviceType)

    suspend fun getStripeCards() = remoteSource.getStripeCards()

    /**
     * A null or unlisted gateway type falls to the else branch, and no remote call is made.
     */
    fun payIn(
        gatewayType: PaymentGatewayType?,
        callId: String,
        amount: String,
        scope: String,
        paymentMethodNonce: String,
        inmateId: String,
        occupantId: String
    ): Single<RechargeResult> = when (gatewayType) {
        // The gateway string is picked from the enum here, so callers cannot pass a mismatched
        // name.
        PaymentGatewayType.BRAINTREE -> remoteSource.braintreePayIn(
            callId,
            amount,
            scope,
            paymentMethodNonce,
            BRAINTREE,
            inmateId,
            occupantId
        )
        PaymentGatewayType.STRIPE -> remoteSource.stripePayIn(
            callId,
            amount,
            scope,
            paymentMethodNonce,
            STRIPE,
            inmateId,
            occupantId
        )
        else -> Single.error(Throwable("Payment gateway not supported"))
    }

    /**
     * These exact strings fill the DTO's gateway field; editing them changes what each request
     * sends.
     */
    companion object {
        private const val BRAINTREE = "braintree"
        private const val STRIPE = "stripe"
    }
}
