/*
 * Builds the choose-funds screen state from an inmate, the selected payment scope, facility
 * settings, handling fee data and saved cards. map fills the base state, with card labels from
 * mapCards, then applyInmateRules overrides the payment visibility flags, so those rules win over
 * anything set earlier.
 */
package app.funds

import app.core.FacilityConfig
import app.payment.CardInfo
import app.payment.Handling
import payment2.PaymentProvider
import app.signup.Inmate
import app.ui.ext.toInitials

class FundsStateMapper(
	private val resources: StringProvider
) {
	fun map(
		inmate: Inmate,
		selectedPaymentScope: String,
		facility: FacilityConfig,
		handlingFee: Handling,
		cards: List<CardInfo>
	): ChooseFundsState {
		val state = ChooseFundsState(
			toolbarTitle = inmate.name,
			inmateName = inmate.name,
			abbreviation = resources.createAvatar(
				"${inmate.firstName} ${inmate.lastName}".toInitials()
			),
			remainingFunds = inmate.balance,
			talkToMeVisible = !facility.isTalkToMeFundsDisabled,
			addTalkToMeSelected = selectedPaymentScope == "inmate",
			generalFundsSelected = selectedPaymentScope == "occupant",
			generalFundsVisible = !facility.isGeneralFundsDisabled,
			handlingFee = resources.formatHandlingFee(
				handlingFee.handlingFee
			),
			caldadorVisible = handlingFee.caldaDor == true,
			payWithCashVisible = !facility.isGeneralFundsDisabled,
			cards = mapCards(cards)
		)

		return applyInmateRules(state, inmate)
	}

	private fun mapCards(cards: List<CardInfo>): List<String> {
		val rows = cards
			.sortedWith(CardComparator())
			.map { card ->
				resources.formatCardLabel(
					card.cardType,
					card.last4.takeLast(4)
				)
			}

		// The add-payment-method row is always last, so an empty card list still yields one row.
		return rows + resources.addPaymentMethod
	}

	private fun applyInmateRules(
		state: ChooseFundsState,
		inmate: Inmate
	): ChooseFundsState {
		// Released or hidden inmates lose both payment methods and add funds; the PAYNEARME
		// provider only hides payment methods.
		val restrictPayments =
			inmate.isReleased || inmate.isHidden

		return state.copy(
			paymentMethodsVisible =
				!restrictPayments &&
						inmate.paymentProvider != PaymentProvider.PAYNEARME,
			addFundsVisible = !restrictPayments
		)
	}

	private class CardComparator : Comparator<CardInfo> {
		override fun compare(o1: CardInfo, o2: CardInfo): Int {
			// Reversed order puts default cards first; sortedWith is stable, so the others keep
			// their input order.
			return o2.isDefault.compareTo(o1.isDefault)
		}
	}
}
