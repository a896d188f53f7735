/*
 * Keeps one mutable prototype of the screen's inputs and results: inmate list and choice, fund
 * type, date, progress flags and grouped history. It exposes that prototype, mapped through
 * TransactionsMapper, as state. The inmate list flow keeps the selection valid, and each selection
 * change or refresh starts a fresh history load that replaces any running one. Download builds a
 * statement request from the current choice, tracks its progress in the prototype, and sends an
 * event with the file's Uri once it finishes.
 */
package app.funds.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.funds.ui.transaction.event.TransactionsAction
import app.funds.ui.transaction.event.TransactionsEvent
import app.repository.InmateListSource
import app.screen.event.ScreenEvents
import app.download.DownloadState
import app.download.Downloader
import app.transaction.TransactionDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber
import transactions2.TransactionsMapper
import transactions2.TransactionsState
import transactions2.TransactionsStatePrototype

/**
 * Loads the history of one inmate's funds of one type for one month, and reloads it whenever the
 * screen changes any of the three.
 */
class TransactionsViewModel(
    private val transactions: TransactionDataSource,
    private val inmates: InmateListSource,
    private val mapper: TransactionsMapper,
    private val downloader: Downloader,
) : ViewModel() {

    private val prototype = MutableStateFlow(TransactionsStatePrototype.getDefault())
    private var loading: Job? = null

    /**
     * Shared eagerly with the mapped default as its first value, so state has a value before
     * anything collects it.
     */
    val state: StateFlow<TransactionsState> = prototype
        .map(mapper::map)
        .stateIn(viewModelScope, SharingStarted.Eagerly, mapper.map(prototype.value))

    val events = ScreenEvents.create<TransactionsEvent>(viewModelScope)

    init {
        viewModelScope.launch {
            // The choice is kept while its id is still in the list; otherwise the first inmate is
            // taken, or null for an empty list. A load runs only when the id changes: the first
            // list turns a null choice into its first inmate and loads, while a later list that
            // still holds that inmate does not.
            inmates.observeMivatia().collect { mivatia ->
                val selected = prototype.value.selectedInmate
                // The first inmate is shown until the visitor picks another one.
                val stillSelected = mivatia.firstOrNull { it.id == selected?.id } ?: mivatia.firstOrNull()
                prototype.update { it.copy(mivatia = mivatia, selectedInmate = stillSelected) }
                if (stillSelected?.id != selected?.id) load()
            }
        }
    }

    fun onAction(action: TransactionsAction) {
        when (action) {
            TransactionsAction.Back -> viewModelScope.launch { events.send(TransactionsEvent.NavigateUp) }
            TransactionsAction.Refresh -> load()
            TransactionsAction.Download -> download()
            is TransactionsAction.TabSelected -> select { it.copy(selectedType = action.type) }
            is TransactionsAction.DateSelected -> select { it.copy(selectedDate = action.date) }
            is TransactionsAction.InmateSelected -> select { state ->
                state.copy(selectedInmate = state.mivatia.firstOrNull { it.id == action.id } ?: state.selectedInmate)
            }
        }
    }

    /**
     * The change is applied before load so that load reads the new choice.
     */
    private fun select(change: (TransactionsStatePrototype) -> TransactionsStatePrototype) {
        prototype.update(change)
        load()
    }

    /**
     * The calendar date of the instant in the device's time zone; the data source is given this
     * date for the month.
     */
    private fun month(date: Instant): LocalDate = date.toLocalDateTime(TimeZone.currentSystemDefault()).date

    private fun load() {
        val current = prototype.value
        // Nothing is loaded or cancelled until an inmate is chosen.
        val inmate = current.selectedInmate ?: return
        // Cancelling the earlier job keeps a slower, older answer from overwriting the result for
        // the newer choice.
        loading?.cancel()
        prototype.update { it.copy(inProgress = true) }
        loading = viewModelScope.launch {
            // A cancellation is rethrown so the replaced job ends quietly; any other failure is
            // logged and shows as an empty history. Entries are grouped by their date.
            val history = runCatching {
                transactions.transferHistory(inmate.id, month(current.selectedDate), current.selectedType)
            }.onFailure { if (it is CancellationException) throw it; Timber.e(it) }.getOrDefault(emptyList())
            prototype.update { state ->
                state.copy(inProgress = false, transactions = history.groupBy { it.datetime.date })
            }
        }
    }

    /** Downloads the shown month's statement, then asks the screen to open the file. */
    private fun download() {
        // The request uses the choice at tap time, so later selection changes do not affect a
        // running download.
        val current = prototype.value
        val inmate = current.selectedInmate ?: return
        val request = transactions.pdfDownloadRequest(inmate.id, month(current.selectedDate), current.selectedType)
        viewModelScope.launch {
            // The flag is true while the download is initialising or in progress and clears on
            // finish or failure; a failure is only logged.
            downloader.downloadFrom(request).collect { download ->
                prototype.update { it.copy(downloadingPdf = download is DownloadState.Initialising || download is DownloadState.InProgress) }
                when (download) {
                    is DownloadState.Finished -> events.send(TransactionsEvent.ShowPdf(Uri.fromFile(download.result)))
                    is DownloadState.Failure -> Timber.e(download.error)
                    else -> Unit
                }
            }
        }
    }
}
