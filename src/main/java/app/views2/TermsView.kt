/*
 * Declares the terms screen view, which shows a terms version number and a list of
 * NotificationWithInmateStatus entries.
 */
package app.views2

import app.inmate.NotificationWithInmateStatus
import app.ui.main.VisitorMessageView

interface TermsView : VisitorMessageView {
    fun showTermsVersion(version: Int)
    fun showTermsList(terms: List<NotificationWithInmateStatus>)
}
