/*
 * Derives a HomeViewState from inmate lists, scheduled visits, a notification count and a refresh
 * flag. All next-visit fields come from the first element of visits, and the pending-connection
 * fields from the first pending inmate. Each of these falls back to an empty string or null when
 * its list is empty. Text and avatars are produced through HomeResources.
 */
package home.state

import app.inmate5.Inmate
import app.ui.ext.asInitials
import app.ui.util.DateFormatter
import com.amulyakhare.textdrawable.TextDrawable
import java.util.Date
import visit.Visit

class HomeViewStateMapper(private val resources: HomeResources) {

    /**
     * The link preview hides only with exactly one pending inmate. Zero or two show it. The
     * divider needs both pending mivatia and visits.
     */
    fun createViewState(
        mivatia: List<Inmate>,
        pendingMivatia: List<Inmate>,
        visits: List<Visit>,
        notificationCount: Int,
        isRefreshing: Boolean
    ): HomeViewState = HomeViewState(
        mivatia = mivatia,
        noMivatiaPlaceholderVisible = mivatia.isEmpty(),
        scheduledVisits = visits,
        nextVisitDate = formatVisitDate(visits),
        nextVisitFacility = firstVisitDescription(visits),
        nextVisitIcon = buildNextVisitIcon(visits),
        nextVisitInmate = firstVisitInmateName(visits),
        nextVisitVisible = visits.isNotEmpty(),
        linkViewPreviewVisible = pendingMivatia.size != 1,
        pendingConnectionIcon = buildPendingIcon(pendingMivatia),
        pendingConnectionName = firstPendingInmateName(pendingMivatia),
        pendingConnectionsVisible = pendingMivatia.isNotEmpty(),
        pendingMivatia = pendingMivatia,
        horizontalDividerVisible = pendingMivatia.isNotEmpty() && visits.isNotEmpty(),
        notificationCount = notificationCount,
        isLoading = isRefreshing,
        statusVisible = mivatia.isNotEmpty(),
    )

    /**
     * startEpochSeconds is in seconds and Date takes milliseconds, so 90 becomes Date(90_000). With no visits
     * the date is "".
     */
    private fun formatVisitDate(visits: List<Visit>): String =
        visits.firstOrNull()?.run { DateFormatter.format(Date(startEpochSeconds * 1000)) } ?: ""

    /**
     * Builds initials from the first visit's inmate name and hands them to
     * HomeResources.avatarFor, so a null from asInitials also leaves the icon null.
     */
    private fun buildNextVisitIcon(visits: List<Visit>): TextDrawable? =
        visits.firstOrNull()?.let { resources.avatarFor(it.inmateName.asInitials()) }

    /**
     * The first element is taken as the next visit; nothing here sorts, so list order alone
     * decides which visit appears.
     */
    private fun firstVisitInmateName(visits: List<Visit>): String =
        visits.firstOrNull()?.inmateName ?: ""

    /**
     * Empty visits skip HomeResources and give ""; otherwise the first visit supplies its inmate
     * name and prison id to the format string.
     */
    private fun firstVisitDescription(visits: List<Visit>): String =
        visits.firstOrNull()?.let { resources.visitDescription(it) } ?: ""

    /**
     * No pending inmate gives no icon.
     */
    private fun buildPendingIcon(pendingMivatia: List<Inmate>): TextDrawable? =
        pendingMivatia.firstOrNull()?.let { resources.avatarFor(it.name.asInitials()) }

    private fun firstPendingInmateName(pendingMivatia: List<Inmate>): String =
        pendingMivatia.firstOrNull()?.name ?: ""
}
