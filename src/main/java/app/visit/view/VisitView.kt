/*
 * View contract for a single-visit screen that shows or hides a Visit and shows an
 * AvailabilityStatus.
 */
package app.visit.view

import app.callbacks2.PageSelectionListener
import app.chat.AvailabilityStatus
import app.ui.main.VisitorMessageView
import model.photo.Visit

interface VisitView : VisitorMessageView, PageSelectionListener{
    fun showVisit(visit: Visit)

    fun hideVisit()
    fun showInfo(status: AvailabilityStatus)


}
