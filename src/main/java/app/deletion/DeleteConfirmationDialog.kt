/*
 * Shows a confirmation dialog whose text is picked from a plural resource by the number of
 * selected messages, and returns the shown dialog.
 */
package app.deletion

import air.HomeWAV.R
import android.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Asks before the selected messages are deleted; only the delete button runs onConfirmed.
 */
class DeleteConfirmationDialog(private val fragment: Fragment) {

    /**
     * messageCount is passed twice, once to choose the plural form and once as the format
     * argument. requireContext throws if the fragment is not attached.
     */
    fun show(messageCount: Int, onConfirmed: () -> Unit): AlertDialog =
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.delete_dialog_title)
            .setMessage(
                fragment.resources.getQuantityString(R.plurals.delete_messages_count, messageCount, messageCount)
            )
            .setPositiveButton(R.string.dialog_delete_button) { _, _ -> onConfirmed() }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
}
