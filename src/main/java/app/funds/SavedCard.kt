/*
 * Wraps a card's token, type and final digits built from `CardInfo`, and renders them as a display
 * label.
 */
package app.funds

import app.payment.CardInfo

class SavedCard(val token: String, private val cardType: String, private val last4: String) {
    companion object {
        fun fromCard(card: CardInfo): SavedCard {
            return SavedCard(card.token, card.cardType, card.last4)
        }
    }

    override fun toString(): String {
        // `takeLast` keeps at most four characters, so a last4 of "12345" is shown as "2345".
        return "$cardType ending in ${last4.takeLast(4)}"
    }
}
