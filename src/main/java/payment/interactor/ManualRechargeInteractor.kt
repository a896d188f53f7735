/*
 * Gathers the payment, call and inmate repositories and a handling-fee use case into one entry
 * point for manual recharge. The Rx methods (token, server time, inmate info, payment) return the
 * repository stream after passing it through applyAsync. The suspend methods (handling fee,
 * default Stripe card) call straight through and return the result directly. The class keeps no
 * state of its own beyond its constructor dependencies, so no call order is required.
 */
package payment.interactor

import app.chat.Card
import app.chat.Inmate
import app.di.AppInfo
import app.notifications3.InmateDao
import app.payment.Handling
import app.payment.model.BraintreeToken
import app.payment.usecases.DownloadHandlingFee
import app.payment3.PaymentGatewayType
import app.recharge.RechargeResult
import app.util2.applyAsync
import call.datasource.CallRepository
import data.remote.payment.PaymentRepository
import io.reactivex.Observable
import io.reactivex.Single

/**
 * All data fetching and payment operations for inmate recharge.
 */
class ManualRechargeInteractor(
    private val inmateRepository: InmateDao,
    private val paymentRepository: PaymentRepository,
    private val callRepository: CallRepository,
    private val appInfo: AppInfo,
    private val downloadHandlingFee: DownloadHandlingFee,
) {

    /**
     * Sends the app's version name and device type with the token request.
     */
    fun getBraintreeToken(): Single<BraintreeToken> {
        return paymentRepository.getBraintreeToken(appInfo.versionName, appInfo.deviceType)
            .applyAsync()
    }

    fun getServerTime(): Observable<Long> {
        return callRepository.observeSubject()
            .applyAsync()
    }

    suspend fun getHandlingFee(scope: String?, inmateId: String?, occupantId: String?): Handling {
        // The use case takes inmate and occupant ids before scope, so the arguments are reordered
        // here.
        return downloadHandlingFee(inmateId, occupantId, scope)
    }

    fun getInmateInfo(inmateId: String): Single<Inmate> {
        return inmateRepository.observeInmate(inmateId).applyAsync()
    }

    suspend fun getStripeDefaultCard(): Card? {
        // Returns the first card marked default, or null when the list is empty or no card is
        // default.
        return paymentRepository.getStripeCards().firstOrNull { it.isDefault }
    }

    fun payInCall(
        prisonPaymentGateway: PaymentGatewayType?,
        callId: String,
        amount: String,
        scope: String,
        paymentMethodNonce: String,
        inmateId: String,
        occupantId: String
    ): Single<RechargeResult> {
        return paymentRepository.payIn(
            prisonPaymentGateway,
            callId,
            amount,
            scope,
            paymentMethodNonce,
            inmateId,
            occupantId
        ).applyAsync()
    }
}
