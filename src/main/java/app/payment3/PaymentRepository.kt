/*
 * Routes card operations to Stripe-specific or general PaymentApi endpoints according to the
 * gateway type last published through publishGatewayType, and passes payment submission and card
 * or token downloads straight through. The gateway-dependent calls read one value from
 * gatewayTypeSubject, so publishGatewayType should come first; until a value is published, their
 * subscriptions wait rather than fail. saveCard2 also reads one token from tokenSubject.
 */
package app.payment3

import app.chat.Card
import app.payment2.DownloadBraintreeToken
import app.payment2.DownloadCards
import app.response.ApiResponse
import app.payment.model.BraintreeToken
import app.signup.Inmate
import com.tallafen.visitor.network.response.payment.PaynearmeResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import presenter.factory.PaymentApi

class PaymentRepository(
    private val paymentApi: PaymentApi,
    private val downloadCards: DownloadCards,
    private val obtainToken: DownloadBraintreeToken
) {

    /**
     * Keeps the latest value and replays it to each new subscriber, which is what lets take(1L)
     * read the current gateway.
     */
    val gatewayTypeSubject: BehaviorSubject<PaymentGatewayType> = BehaviorSubject.create()
    val tokenSubject: BehaviorSubject<String> = BehaviorSubject.create()
    val cardSubject: BehaviorSubject<Inmate> = BehaviorSubject.create()
    val amountSubject: BehaviorSubject<Float> = BehaviorSubject.create()

    fun updateCardStatus2(cardId: String, active: Boolean): Single<ApiResponse<Map<String, Boolean>>> {
        // Only STRIPE picks the Stripe endpoint; BRAINTREE and PAYNEARME both use the general one.
        return gatewayTypeSubject.take(1L).singleOrError().flatMap { gatewayType ->
            if (gatewayType == PaymentGatewayType.STRIPE) {
                paymentApi.updateStripeCardStatus(cardId, active).toSingle()
            } else {
                paymentApi.updateCardStatus(cardId, active).toSingle()
            }
        }
    }

    fun deleteCard2(cardId: String): Single<ApiResponse<Map<String, Boolean>>> {
        return gatewayTypeSubject.take(1L).singleOrError().flatMap { gatewayType ->
            if (gatewayType == PaymentGatewayType.STRIPE) {
                paymentApi.deleteStripeCard(cardId)
            } else {
                paymentApi.deleteCard(cardId)
            }
        }
    }

    suspend fun fetchCards(): List<Card> = downloadCards.invoke()

    suspend fun obtainTokenAsync(): BraintreeToken = obtainToken.invoke()

    fun submitPayment(
        scope: String,
        amount: String,
        email: String,
        inmateId: String,
        occupantId: String
    ): Single<ApiResponse<PaynearmeResponse>> {
        return paymentApi.submitPayment(scope, amount, email, inmateId, occupantId).toSingle()
    }

    /**
     * The Stripe endpoint takes the flag as 1 or 0 and the other endpoint takes a Boolean; an
     * unsuccessful result becomes a "Validation failed" error, so the Observable emits only true
     * before completing.
     */
    fun saveCard2(cardValid: Boolean): Observable<Boolean> {
        return gatewayTypeSubject.take(1L).singleOrError().flatMap { gatewayType ->
            tokenSubject.take(1L).singleOrError().flatMap { token ->
                if (gatewayType == PaymentGatewayType.STRIPE) {
                    paymentApi.saveStripeCard(token, if (cardValid) 1 else 0).toSingle().map { it.getData() }.flatMap { result ->
                        if (result.isSuccess) Single.just(result.isSuccess)
                        else Single.error(Throwable("Validation failed"))
                    }
                } else {
                    paymentApi.saveCard(token, cardValid).toSingle().map { it.getData() }.flatMap { result ->
                        if (result.isSuccess) Single.just(result.isSuccess)
                        else Single.error(Throwable("Validation failed"))
                    }
                }
            }
        }.toObservable()
    }

    /**
     * Sets the gateway that later card calls read; a newer value replaces the older one for any
     * call subscribed afterwards.
     */
    fun publishGatewayType(paymentGatewayType: PaymentGatewayType) = gatewayTypeSubject.onNext(paymentGatewayType)
}
