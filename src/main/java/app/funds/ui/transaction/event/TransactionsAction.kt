/*
 * Actions the screen sends: leave, reload, download the statement, or change fund type, date or
 * inmate. The view model answers each of the three changes by reloading.
 */
package app.funds.ui.transaction.event

import app.transaction2.FundType
import kotlinx.datetime.Instant

/**
 * What the transaction history screen reports to its view model.
 */
sealed interface TransactionsAction {
    data object Back : TransactionsAction

    data object Refresh : TransactionsAction

    data object Download : TransactionsAction

    data class TabSelected(val type: FundType) : TransactionsAction

    data class DateSelected(val date: Instant) : TransactionsAction

    data class InmateSelected(val id: String) : TransactionsAction
}
