/*
 * Adds confirmation, item-selection and dismiss callbacks to the visitor message view contract.
 */
package app.callbacks

import app.ui.main.VisitorMessageView

interface DialogCallbacks : VisitorMessageView {
    fun showConfirmation(payout: String, total: String, balance: String)
    fun onItemSelected(position: Int)
    fun onDismiss()
}
