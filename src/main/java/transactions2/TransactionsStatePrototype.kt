/*
 * Holds transactions screen state: loading and PDF flags, the chosen fund type, date and inmate,
 * the mivatia list and transactions grouped by day.
 */
package transactions2

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import app.inmate5.Inmate
import app.transaction2.FundType
import app.transaction2.Transaction

data class TransactionsStatePrototype(
        val inProgress: Boolean,
        val downloadingPdf: Boolean,
        val selectedType: FundType,
        val selectedDate: Instant,
        val selectedInmate: Inmate?,
        val mivatia: List<Inmate>,
        val transactions: Map<LocalDate, List<Transaction>>) {

    companion object {

        /**
         * Built once when the companion loads, so selectedDate is that moment and not the time of
         * each getDefault call; it starts in progress with nothing chosen.
         */
        private val DEFAULT_STATE = TransactionsStatePrototype(
                inProgress = true,
                downloadingPdf = false,
                selectedType = FundType.TalkToMeFunds,
                selectedDate = Clock.System.now(),
                selectedInmate = null,
                mivatia = emptyList(),
                transactions = emptyMap())

        @JvmStatic
        fun getDefault() = DEFAULT_STATE
    }
}
