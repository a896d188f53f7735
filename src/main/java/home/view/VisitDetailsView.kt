/*
 * Shows one visit, an empty state, or an inmate availability status that may be null.
 */
package home.view

import app.view.state.AddConnectionView
import app.chat.AvailabilityStatus as InmateStatus
import util.listener.CountListener
import visit.Visit

interface VisitDetailsView : AddConnectionView, CountListener {
    fun showVisit(visit: Visit)
    fun showEmptyState()
    fun showStatus(status: InmateStatus?)
}
