/*
 * Builds a yes/no AlertDialog in the host fragment's context and shows it at once. Each button
 * press is passed to the matching callback, and the shown dialog is returned so the caller can
 * dismiss it.
 */
package dialog

import air.HomeWAV.R
import android.app.AlertDialog
import androidx.fragment.app.Fragment

class ConfirmDialogHelper(private val fragment: Fragment) {

    fun show(
        title: String,
        message: String,
        onPositiveClicked: () -> Unit,
        onNegativeClicked: () -> Unit
    ): AlertDialog {
        // requireContext throws if the fragment is not attached, so only call this while the
        // fragment is attached.
        return AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.button_yes) { _, _ -> onPositiveClicked() }
            .setNegativeButton(R.string.button_no) { _, _ -> onNegativeClicked() }
            .show()
    }
}
