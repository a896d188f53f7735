/*
 * Immutable state for the transactions screen, filled by TransactionsMapper. The nested types each
 * hold one tab, month, inmate or transaction row as display-ready text. Transactions are grouped
 * under MM.dd.yy day labels. The companion default holds fixed sample content.
 */
package transactions2

import app.transaction2.FundType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * selectedInmate holds only a display name, while mivatia carries id and name pairs for the
 * choices.
 */
data class TransactionsState(
    val inProgress: Boolean,
    val downloadingFile: Boolean,
    val tabs: ImmutableList<TabState>,
    val selectedTab: FundType,
    val dates: ImmutableList<DateState>,
    val selectedDate: DateState,
    val selectedInmate: String?,
    val mivatia: ImmutableList<InmateState>,
    val transactions: ImmutableMap<String, ImmutableList<TransactionState>>,
    val ableToDownloadPdf: Boolean,
) {

    data class TabState(val type: FundType, val name: String)

    /**
     * In mapped state, date is the start of a month in the system zone and dateLabel its formatted
     * text.
     */
    data class DateState(val date: Instant, val dateLabel: String)

    data class InmateState(val id: String, val name: String)

    /**
     * amount already carries its sign and dollar sign, balance is either a formatted dollar value
     * or a fallback label, and time is formatted as h:mm a.
     */
    data class TransactionState(
        val transactionType: TransactionType,
        val title: String,
        val description: String,
        val amount: String,
        val balance: String,
        val time: String,
    )

    companion object {
        /**
         * Built once when the companion initialises, so both Clock.System.now() calls are captured
         * then; the labels are fixed text, not derived from that instant, and the tabs are listed
         * by hand rather than read from FundType.
         */
        val default: TransactionsState = TransactionsState(
            inProgress = false,
            downloadingFile = false,
            tabs = persistentListOf(
                TabState(FundType.TalkToMeFunds, "Talk to Me"),
                TabState(FundType.TalkToMeBonus, "Talk to Me Bonus")
            ),
            selectedTab = FundType.TalkToMeFunds,
            dates = persistentListOf(DateState(Clock.System.now(), "August 24")),
            selectedDate = DateState(Clock.System.now(), "August 24"),
            selectedInmate = "Robin Vale",
            mivatia = persistentListOf(),
            transactions = persistentMapOf("08.23.24" to persistentListOf(
                TransactionState(
                    TransactionType.Deposit,
                    "Payment",
                    "Payment made with visa card",
                    "$20.00",
                    "NA",
                    "03:49 PM"
                )
            )),
            ableToDownloadPdf = true,
        )
    }
}
