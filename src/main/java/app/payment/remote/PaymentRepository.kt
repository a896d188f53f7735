/*
 * Routes payment creation to PaymentRemoteDataSource by provider and forwards the Stripe card
 * listing. createPayment checks the PaymentProvider before calling submitPayment with a fixed
 * gateway string.
 */
package app.payment.remote

import io.reactivex.rxjava3.core.Single
import app.payment.CardInfo
import app.recharge.RechargeResult
import app.payment.usecases.DownloadHandlingFee
import payment2.PaymentProvider

class PaymentRepository(
    private val downloadHandlingFee: DownloadHandlingFee,
    private val remoteSource: PaymentRemoteDataSource
) {

    /**
     * Any exception thrown by the data source's getOrThrow reaches the caller unchanged.
     */
    suspend fun getStripeCards(): List<CardInfo> {
        return remoteSource.getStripeCards()
    }

    fun createPayment(
        gatewayType: PaymentProvider?,
        callId: String,
        amount: String,
        scope: String,
        paymentMethodNonce: String,
        inmateId: String,
        occupantId: String,
    ): Single<RechargeResult> {
        // Only STRIPE goes ahead. Null or any other provider returns Single.error, and no
        // request is sent.
        return if(gatewayType == PaymentProvider.STRIPE) {
            // The "stripe" literal fills the gateway slot. For example, createPayment(STRIPE,
            // "c1", "10", scope, nonce, i, o) becomes submitPayment("c1", "10", scope, nonce,
            // "stripe", i, o).
            remoteSource.submitPayment(
                callId,
                amount,
                scope,
                paymentMethodNonce,
                "stripe",
                inmateId,
                occupantId
            )
        } else Single.error(Throwable("Payment gateway not supported"))
    }


    companion object
}
