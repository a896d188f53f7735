package app.views2

import app.transaction2.TransactionDto
import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The account's history: the month's transactions on the visitor's inmates, newest first.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface HistoryView : VisitorMessageView {
    fun showTransactions(transactions: List<TransactionDto>)
}
