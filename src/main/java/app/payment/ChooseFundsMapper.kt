/*
 * Builds the choose-funds screen state from an inmate, facility settings, a handling fee and saved
 * cards. map fills the fields from its inputs, then withInmateRules sets payment-method and
 * add-funds visibility, which otherwise stay at their false defaults.
 */
package app.payment

import app.chat.AccountSettings
import app.chat.Card
import app.payment3.PaymentGatewayType
import app.ui.util.toInitials
import fee.Handling
import model.inmate.Inmate

class ChooseFundsMapper(private val resources: FundsResources) {

    private fun buildCardLabels(cards: List<Card>): List<String> {
        // The last four digits are shown (last4 "1234" gives "1234"); use-another-card is always
        // last, so the list is never empty.
        return cards.sortedWith(CardComparator()).map { card ->
            resources.getSavedCardName(
                cardType = card.cardType,
                ending = card.last4.takeLast(4)
            )
        } + resources.useAnotherCardText
    }

    private fun withInmateRules(
        state: ChooseFundsState,
        inmate: Inmate
    ): ChooseFundsState {

        // Blocked or restricted mivatia get no add-funds or payment-method options; a PAYNEARME
        // gateway also hides payment methods.
        val isReEnroll = inmate.isBlocked || inmate.isRestricted
        val isFree = !isReEnroll

        return state.copy(
            paymentMethodsVisible =
                isFree && inmate.paymentGateway != PaymentGatewayType.PAYNEARME,

            addFundsVisible = isFree
        )
    }

    fun map(
        inmate: Inmate,
        selectedPaymentScope: String,
        facility: AccountSettings,
        handlingFee: Handling,
        cards: List<Card>
    ): ChooseFundsState {

        // The first and last name, joined by one space, go through toInitials and become an avatar
        // image.
        val initials = "${inmate.firstName} ${inmate.lastName}"
            .toInitials()
            .let { resources.createAvatar(it) }

        // Same value as the toolbar title, so the two always match.
        val scopeLabel = inmate.displayName

        // Only "inmate" or "occupant" selects a scope, so both can't be selected at once; a null
        // caldador flag counts as false, and pay-with-cash follows general-funds visibility.
        return withInmateRules(
            ChooseFundsState(
                toolbarTitle = inmate.displayName,
                inmateName = scopeLabel,
                abbreviation = initials,
                remainingFunds = inmate.balance,
                talkToMeVisible = !facility.isTalkToMeDisabled,
                addTalkToMeSelected = selectedPaymentScope == "inmate",
                generalFundsVisible = !facility.isGeneralFundsDisabled,
                generalFundsSelected = selectedPaymentScope == "occupant",
                handlingFee = resources.getHandlingFeeText(handlingFee.fee),
                caldadorVisible = handlingFee.caldador ?: false,
                payWithCashVisible = !facility.isGeneralFundsDisabled,
                cards = buildCardLabels(cards)
            ),
            inmate
        )
    }

    // Orders default cards first.
    class CardComparator : Comparator<Card> {
        override fun compare(c1: Card, c2: Card): Int {
            // Arguments are swapped so true sorts first: a default c1 against a non-default c2
            // gives compareValues(false, true), a negative result. sortedWith is stable, so cards
            // with equal flags keep their input order.
            return compareValues(c2.isDefault, c1.isDefault)
        }
    }
}
