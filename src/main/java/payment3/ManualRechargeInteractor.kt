/*
 * Gathers what a manual recharge needs from the inmate, payment and call repositories and the
 * handling-fee use case, and forwards payment submission. Rx streams pass through applyAsync
 * before they are returned. The card lookup and fee calculation are suspend calls. No state is
 * kept between calls.
 */
package payment3

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.call.data.CallRepository
import app.ext.applyAsync
import app.inmate5.Inmate
import app.payment.CardInfo
import app.payment.Handling
import app.payment.remote.PaymentRepository
import app.payment.usecases.DownloadHandlingFee
import app.recharge.RechargeResult
import inmate.data.InmateRepository
import payment2.PaymentProvider

class ManualRechargeInteractor(
    private val inmateRepository: InmateRepository,
    private val paymentRepository: PaymentRepository,
    private val callRepository: CallRepository,
    private val downloadHandlingFee: DownloadHandlingFee,
) {

    fun observeDownloadFee(): Observable<Long> =
        callRepository.observeTime()
            .applyAsync()

    /**
     * Takes scope first but passes it last to the use case, which receives inmateId, occupantId,
     * scope; nulls are forwarded untouched.
     */
    suspend fun calculateDownloadFee(
        scope: String?, inmateId: String?, occupantId: String?
    ): Handling = downloadHandlingFee(
        inmateId, occupantId, scope
    )

    fun observeInmate(inmateId: String): Single<Inmate> =
        inmateRepository.getInmate(inmateId)
            .applyAsync()

    /**
     * Yields null when the card list is empty or no card is marked default; if several are marked,
     * the first one wins.
     */
    suspend fun getStripeDefaultCard(): CardInfo? =
        paymentRepository.getStripeCards().firstOrNull { it.isDefault }

    fun submitPayment(
        prisonPaymentGateway: PaymentProvider?,
        callId: String,
        amount: String,
        scope: String,
        paymentMethodNonce: String,
        inmateId: String,
        occupantId: String
    ): Single<RechargeResult> =
        paymentRepository.createPayment(
            prisonPaymentGateway, callId, amount, scope, paymentMethodNonce, inmateId, occupantId
        ).applyAsync()

}
