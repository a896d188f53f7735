/*
 * Holds the immutable display state of the choose-funds screen: formatted strings, visibility and
 * selection flags, and card labels. Defaults show amounts as "0.00", every flag false and no
 * cards; changes go through copy.
 */
package app.funds

import com.amulyakhare.textdrawable.TextDrawable

data class ChooseFundsState(
	val toolbarTitle: String = "",
	val inmateName: String = "",
	val abbreviation: TextDrawable? = null,
	val remainingFunds: String = "0.00",
	val talkToMeVisible: Boolean = false,
	val addTalkToMeSelected: Boolean = false,
	val generalFundsSelected: Boolean = false,
	val generalFundsVisible: Boolean = false,
	val customAmount: String = "0.00",
	val handlingFee: String = "0.00",
	val caldadorVisible: Boolean = false,
	val payWithCashVisible: Boolean = false,
	val paymentMethodsVisible: Boolean = false,
	val cards: List<String> = emptyList(),
	val addFundsVisible: Boolean = false
)
