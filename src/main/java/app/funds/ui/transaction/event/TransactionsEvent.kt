package app.funds.ui.transaction.event

import android.net.Uri
import app.screen.event.ScreenEventMarker

/**
 * What the transaction history view model asks its screen to do.
 */
sealed interface TransactionsEvent : ScreenEventMarker {
    data object NavigateUp : TransactionsEvent

    data class ShowPdf(val uri: Uri) : TransactionsEvent
}
