/*
 * Wraps either a Braintree nonce or a stored card as a token plus a label produced by toString.
 */
package app.payment

import app.chat.Card
import com.braintreepayments.api.models.PaymentMethodNonce

class PaymentMethodItem(
    val token: String,
    private val cardType: String,
    private val last4: String
) {
    /**
     * takeLast(4) keeps at most the last four characters, so a longer Braintree description is cut
     * to its tail.
     */
    override fun toString() = "$cardType ending in ${last4.takeLast(4)}"

    companion object {

        fun fromBraintreeCard(card: PaymentMethodNonce) =
            PaymentMethodItem(card.nonce, card.typeLabel, card.description)

        fun fromStoredCard(card: Card) =
            PaymentMethodItem(card.token, card.cardType, card.last4)
    }
}
