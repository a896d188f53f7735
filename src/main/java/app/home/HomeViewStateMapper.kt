/*
 * Builds one HomeViewState from the home screen's connected mivatia, pending mivatia, visits,
 * notification count and refresh flag, asking HomeStrings for place hints and initials icons. The
 * full lists go into the state unchanged. The summary fields for the next visit and the pending
 * connection come only from the first element of each list.
 */
package app.home

import app.chat.Inmate
import app.ui.util.Abbreviation
import app.ui.util.DateFormatter
import app.ui.util.toInitials
import model.photo.Visit
import java.util.Date

class HomeViewStateMapper(private val resources: HomeStrings) {

    /**
     * Visit timestamps are in seconds, so multiplying by 1000 gives the milliseconds Date expects;
     * a timestamp of 60 becomes Date(60000).
     */
    private fun formatVisitDate(visits: List<Visit>): String {
        val visitDate = visits.firstOrNull()
            // Conversion from UNIX format
            ?.let { date -> Date(date.timestamp * 1000) }
        return visitDate?.let(DateFormatter::formatDate) ?: ""
    }

    private fun createVisitIcon(visits: List<Visit>): Abbreviation? {
        return visits.firstOrNull()
            ?.let { visit -> resources.createInitialsIcon(visit.inmateName.toInitials()) }
    }

    private fun getVisitInmateName(visits: List<Visit>): String {
        return visits.firstOrNull()?.inmateName ?: ""
    }

    private fun getVisitPlaceHint(visits: List<Visit>): String {
        return visits.firstOrNull()?.let(resources::getPlaceHint) ?: ""
    }

    /**
     * An inmate with no name passes null on, and createInitialsIcon then returns null, so no icon
     * is shown.
     */
    private fun createPendingIcon(pendingMivatia: List<Inmate>): Abbreviation? {
        return pendingMivatia.firstOrNull()
            ?.let { inmate -> resources.createInitialsIcon(inmate.name?.toInitials()) }
    }

    private fun getPendingInmateName(pendingMivatia: List<Inmate>): String {
        return pendingMivatia.firstOrNull()?.name ?: ""
    }

    /**
     * Example: one pending inmate and two visits give pendingConnectionsVisible true,
     * linkViewPreviewVisible false and horizontalDividerVisible true; statusVisible is always the
     * opposite of noMivatiaPlaceholderVisible.
     */
    fun toHomeViewState(
        mivatia: List<Inmate>,
        pendingMivatia: List<Inmate>,
        visits: List<Visit>,
        notificationCount: Int,
        isRefreshing: Boolean,
    ): HomeViewState {
        // Empty lists give empty strings and null icons. linkViewPreviewVisible is true for zero
        // pending mivatia as well as several, and false only for exactly one.
        return HomeViewState(
            mivatia = mivatia,
            noMivatiaPlaceholderVisible = mivatia.isEmpty(),
            pendingConnectionsVisible = pendingMivatia.isNotEmpty(),
            pendingConnectionName = getPendingInmateName(pendingMivatia),
            pendingConnectionIcon = createPendingIcon(pendingMivatia),
            /*
             Determines to toggle the state of view to support one vs. multiple notifications.
            */
            linkViewPreviewVisible = pendingMivatia.size != 1,
            horizontalDividerVisible = pendingMivatia.isNotEmpty() && visits.isNotEmpty(),
            nextVisitVisible = visits.isNotEmpty(),
            nextVisitDate = formatVisitDate(visits),
            nextVisitIcon = createVisitIcon(visits),
            nextVisitInmate = getVisitInmateName(visits),
            nextVisitFacility = getVisitPlaceHint(visits),
            pendingMivatia = pendingMivatia,
            scheduledVisits = visits,
            notificationCount = notificationCount,
            isLoading = isRefreshing,
            statusVisible = mivatia.isNotEmpty(),
        )
    }
}
