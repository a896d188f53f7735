package app.payment2

import api.CardApi
import app.payment.usecases.DownloadCards
import app.dto.AddCardResponse
import app.ext.applySingleSchedulers
import app.signup.Inmate
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class PaymentGateway(
	private val paymentApi: CardApi,
	private val downloadCards: DownloadCards
) {
	/**
	 * BehaviorSubject replays its last value, so a later subscriber still sees the most recent
	 * gateway, token, card or amount.
	 */
	val gatewayTypes: BehaviorSubject<PaymentProvider> =
		BehaviorSubject.create()
	val tokens: BehaviorSubject<String> =
		BehaviorSubject.create()
	val cards: BehaviorSubject<Inmate> =
		BehaviorSubject.create()
	val amounts: BehaviorSubject<Float> =
		BehaviorSubject.create()

	fun selectGateway(paymentGatewayType: PaymentProvider) {
		gatewayTypes.onNext(paymentGatewayType)
	}

	fun startPayment(
		scope: String,
		amount: String,
		email: String,
		inmateId: String,
		occupantId: String
	) =
		paymentApi.startPayment(scope, amount, email, inmateId, occupantId)
			.applySingleSchedulers()

	/**
	 * Uses only the latest selected gateway. If none has been selected yet, it waits for the first
	 * selection.
	 */
	fun observeDefault(makeDefault: Boolean): Observable<Boolean> =
		gatewayTypes
			.take(1).singleOrError()
			.flatMap { loadTokenForGateway(it, makeDefault) }
			.toObservable()

	/**
	 * Waits for a token if none has been emitted yet, and uses only one.
	 */
	private fun loadTokenForGateway(
		paymentGatewayType: PaymentProvider, makeDefault: Boolean
	) = tokens
			.take(1).singleOrError()
			.flatMap { chargeStripe(paymentGatewayType, it, makeDefault) }

	/**
	 * A non-Stripe gateway throws inside flatMap, so the error reaches subscribers as an onError.
	 */
	private fun chargeStripe(
		paymentGatewayType: PaymentProvider, token: String, makeDefault: Boolean
	) =
		if (paymentGatewayType == PaymentProvider.STRIPE) {
			// The API takes the default flag as 1 or 0.
			val isDefault = if (makeDefault) 1 else 0
			paymentApi.addCard(token, isDefault)
				.applySingleSchedulers()
				.flatMap { validateResult(it) }
		} else error("Only Stripe gateway is supported. Current: $paymentGatewayType")

	private fun validateResult(it: AddCardResponse): Single<Boolean> {
		val isAddCardSuccessful = it.isAddCardSuccessful()
		// Success emits true. A failed add emits an error, so subscribers never receive false.
		return if (isAddCardSuccessful) Single.just(isAddCardSuccessful)
		else Single.error(Throwable("Validation failed"))
	}

}
