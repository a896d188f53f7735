/*
 * Immutable snapshot of everything the home screen renders; the defaults describe an empty screen
 * with the no-mivatia placeholder shown and every other section and the loader hidden.
 */
package home.state

import app.inmate5.Inmate
import com.amulyakhare.textdrawable.TextDrawable
import visit.Visit

/**
 * Defaults differ from mapper output in places: an empty pending list maps to
 * linkViewPreviewVisible true, not the false default here.
 */
data class HomeViewState(
    val mivatia: List<Inmate> = emptyList(),
    val noMivatiaPlaceholderVisible: Boolean = true,
    val scheduledVisits: List<Visit> = emptyList(),
    val nextVisitDate: String = "",
    val nextVisitFacility: String = "",
    val nextVisitIcon: TextDrawable? = null,
    val nextVisitInmate: String = "",
    val nextVisitVisible: Boolean = false,
    val linkViewPreviewVisible: Boolean = false,
    val pendingConnectionIcon: TextDrawable? = null,
    val pendingConnectionName: String = "",
    val pendingConnectionsVisible: Boolean = false,
    val pendingMivatia: List<Inmate> = emptyList(),
    val horizontalDividerVisible: Boolean = false,
    val notificationCount: Int = 0,
    val isLoading: Boolean = false,
    val statusVisible: Boolean = false,
)
