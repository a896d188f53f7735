/*
 * Immutable snapshot of the choose-funds screen; a default instance hides every section and shows
 * "0.00" for amounts. ChooseFundsMapper never sets customAmount, so it stays "0.00" from there.
 */
package app.payment

import avatar.Abbreviation

data class ChooseFundsState(
    val toolbarTitle: String = "",
    val inmateName: String = "",
    val abbreviation: Abbreviation? = null,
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
    val cards: List<String> = listOf(),
    val addFundsVisible: Boolean = false
)
