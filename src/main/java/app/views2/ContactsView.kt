/*
 * Declares the contact screen's Moxy view commands: loading state, contact fields, report fields,
 * a date, labeled pairs, names, tag and status.
 */
package app.views2

import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method here keeps just its last call in the view state. A re-created view therefore gets
 * each field back once, such as the last showContactName value.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ContactsView : VisitorMessageView {
    fun showEmptyContacts()
    fun showContactName(name: String)
    fun showContactPhone(phone: String)
    fun showLoading()
    fun hideLoading()
    fun showContactEmail(email: String)
    fun showContactAddress(address: String)
    fun showContactNote(note: String)
    fun showReportReason(reason: String)
    fun showReportDetail(detail: String)
    fun showDate(year: Int, month: Int, day: Int)
    fun showSearchHint(hint: String)
    fun showPair(label: String, value: String)
    fun showFooter(footer: String)
    fun showNames(names: List<String>)
    fun showTag(tag: String)
    fun showStatus(status: String)
}
