/*
 * Turns a TransactionsStatePrototype into the display-ready TransactionsState, with map as the
 * only public entry point. map copies the flags and selections, then builds the tab, month, inmate
 * and per-day transaction lists through the private helpers. The list of months comes from the
 * lazy calendar and hours, so it is computed once per mapper instance and fixed to the month of
 * first use. Amounts and balances become dollar strings with two decimals, and a missing balance
 * falls back to the default label from resources.
 */
package transactions2

import app.funds.ui.TransactionTypeLabels
import app.inmate5.Inmate
import app.transaction2.FundType
import app.transaction2.Transaction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import util.format.formatDate
import util.format.formatDateOf

class TransactionsMapper(private val resources: TransactionTypeLabels) {

    /**
     * Lazy, so the month is read on first access and not updated if the month changes while this
     * mapper lives.
     */
    private val calendar by lazy { createCalendar() }
    private val hours by lazy { buildHours() }

    // First day of the current month in the system time zone.
    private fun createCalendar(): LocalDate {
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        // Subtracting dayOfMonth - 1 days always lands on day 1, e.g. day 23 minus 22 days gives
        // day 1 of the same month.
        return today.minus(DatePeriod(days = today.dayOfMonth - 1))
    }

    private fun toDateState(date: Instant): TransactionsState.DateState {
        return TransactionsState.DateState(
            date,
            date.formatDate("LLLL yyyy")
        )
    }

    private fun toDateStates(dates: List<Instant>): ImmutableList<TransactionsState.DateState> {
        return dates.map(::toDateState).toImmutableList()
    }

    // Start of the current month and of each of the 24 months before it.
    private fun buildHours(): List<Instant> {
        // The range is inclusive, so there are 25 instants, newest first, with index 0 as the
        // current month; stepping back whole months from day 1 never needs day clamping.
        return (0..24).map {
            // Uses the same system time zone as createCalendar, so each instant is local midnight
            // on the first of that month.
            calendar.minus(DatePeriod(months = it)).atStartOfDayIn(
                TimeZone.currentSystemDefault(),
            )
        }
    }

    private fun toInmateStates(mivatia: List<Inmate>): ImmutableList<TransactionsState.InmateState> {
        return mivatia.map {
            TransactionsState.InmateState(
                it.id,
                it.name,
            )
        }.toImmutableList()
    }

    private fun toTabStates(): ImmutableList<TransactionsState.TabState> {
        // One tab per FundType entry, in declaration order, labelled through resources.
        return FundType.entries.map {
            TransactionsState.TabState(
                it,
                resources.labelFor(it)
            )
        }.toImmutableList()
    }

    private fun toTransactionsByDate(transactions: Map<LocalDate, List<Transaction>>): ImmutableMap<String, ImmutableList<TransactionsState.TransactionState>> {
        // Each day key becomes midnight of that date formatted as MM.dd.yy; mapKeys keeps the
        // input map's iteration order.
        return transactions
            .mapKeys { it.key.atTime(0, 0).formatDateOf("MM.dd.yy") }
            .mapValues { (_, value) ->
                value.map {
                    // Debit rows become Expense with a leading minus, so a debit of 20 reads
                    // -$20.00 while a credit of 20 reads $20.00; a null balance shows
                    // resources.defaultLabel.
                    TransactionsState.TransactionState(
                        if (it.isDebit)
                            TransactionType.Expense
                        else TransactionType.Deposit,
                        it.type,
                        it.activity,
                        (if (it.isDebit) "-" else "") + "$" + it.amount.setScale(2),
                        it.balance?.let { balance -> "$" + balance.setScale(2) } ?: resources.defaultLabel,
                        it.datetime.formatDateOf("h:mm a"),
                    )
                }.toImmutableList()
            }
            .toImmutableMap()
    }

    /**
     * Each call reuses the cached month list, while selectedDate is labelled from the prototype's
     * instant. ableToDownloadPdf is true when the transactions map has any day key, even one with
     * an empty list.
     */
    fun map(prototype: TransactionsStatePrototype): TransactionsState {
        return TransactionsState(
            inProgress = prototype.inProgress,
            downloadingFile = prototype.downloadingPdf,
            tabs = toTabStates(),
            selectedTab = prototype.selectedType,
            dates = toDateStates(hours),
            selectedDate = toDateState(prototype.selectedDate),
            selectedInmate = prototype.selectedInmate?.name,
            mivatia = toInmateStates(prototype.mivatia),
            transactions = toTransactionsByDate(prototype.transactions),
            ableToDownloadPdf = prototype.transactions.isNotEmpty(),
        )
    }
}
