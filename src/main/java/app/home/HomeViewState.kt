package app.home

import app.chat.Inmate
import app.ui.util.Abbreviation
import model.photo.Visit

/**
 * Represents the view state of the home screen.
 */
data class HomeViewState(
    val mivatia: List<Inmate> = emptyList(),
    val noMivatiaPlaceholderVisible: Boolean = true,
    val scheduledVisits: List<Visit> = emptyList(),
    val nextVisitDate: String = "",
    val nextVisitFacility: String = "",
    val nextVisitIcon: Abbreviation? = null,
    val nextVisitInmate: String = "",
    val nextVisitVisible: Boolean = false,
    val linkViewPreviewVisible: Boolean = false,
    val pendingConnectionIcon: Abbreviation? = null,
    val pendingConnectionName: String = "",
    val pendingConnectionsVisible: Boolean = false,
    val pendingMivatia: List<Inmate> = emptyList(),
    val horizontalDividerVisible: Boolean = false,
    val notificationCount: Int = 0,
    val isLoading: Boolean = false,
    val statusVisible: Boolean = false
)
