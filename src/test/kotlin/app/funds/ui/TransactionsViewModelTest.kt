/*
 * Checks that TransactionsViewModel loads the transfer history of the first inmate its source
 * lists, and reloads it when a fund tab is chosen. Hand-written fakes replace the data source, the
 * inmate list and the downloader. The history fake records each query and returns one transaction
 * for the inmate asked. The main looper is idled so that the view model's work finishes before the
 * state is read.
 */
package app.funds.ui

import android.app.Application
import android.os.Looper
import app.funds.ui.transaction.event.TransactionsAction
import app.download.DownloadState
import app.download.Downloader
import app.inmate5.Inmate
import app.repository.InmateListSource
import app.transaction.TransactionDataSource
import app.transaction2.FundType
import app.transaction2.Transaction
import java.math.BigDecimal
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import transactions2.TransactionType
import transactions2.TransactionsMapper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionsViewModelTest {

    /**
     * Each history request is kept as inmate id to fund type, in the order the view model made
     * them.
     */
    private val queries = mutableListOf<Pair<String, FundType?>>()

    private val history = object : TransactionDataSource {
        override suspend fun transferHistory(inmateId: String, month: LocalDate, fundType: FundType?): List<Transaction> {
            queries += inmateId to fundType
            return listOf(
                Transaction(LocalDateTime(2024, 8, 23, 15, 49), inmateId, "Robin Vale", "Call", "Video call", BigDecimal("20"), true, BigDecimal("5")),
            )
        }

        override fun pdfDownloadRequest(inmateId: String, month: LocalDate, fundType: FundType?): HttpUrl =
            "http://localhost/export".toHttpUrl()
    }

    private val inmates = object : InmateListSource {
        // Only the first inmate, 100, has a name, and the test expects it to be the one selected.
        override fun observeMivatia() = flowOf(listOf(Inmate("100", firstName = "Robin", lastName = "Vale"), Inmate("101")))

        override suspend fun refresh() = Unit
    }

    private val downloads = object : Downloader {
        override fun downloadFrom(source: HttpUrl) = emptyFlow<DownloadState>()

        override fun deleteDownloadsFor(source: HttpUrl) = Unit

        override suspend fun clearDownloads() = Unit
    }

    @Test
    fun historyOfTheFirstInmateIsShownAndReloadedForAnotherFund() {
        val labels = TransactionTypeLabels(RuntimeEnvironment.getApplication())
        val viewModel = TransactionsViewModel(history, inmates, TransactionsMapper(labels), downloads)

        viewModel.onAction(TransactionsAction.TabSelected(FundType.GeneralFunds))
        // Runs everything queued on the main looper, both the initial load and the reload for the
        // chosen tab.
        shadowOf(Looper.getMainLooper()).idle()

        // The initial load uses TalkToMeFunds before any tab is chosen; the second query uses the
        // tab's GeneralFunds.
        assertEquals(listOf("100" to FundType.TalkToMeFunds, "100" to FundType.GeneralFunds), queries)
        val state = viewModel.state.value
        assertEquals("Robin Vale", state.selectedInmate)
        // The day key is the date as month, day and two-digit year: 2024-08-23 gives 08.23.24.
        val day = state.transactions.getValue("08.23.24").single()
        assertEquals(TransactionType.Expense, day.transactionType)
        // The 20 is shown as an expense with a minus sign, while the balance of 5 carries no sign.
        assertEquals("-\$20.00", day.amount)
        assertEquals("\$5.00", day.balance)
    }
}
