/*
 * Shows a single-button message dialog in the fragment's context and returns it, already on
 * screen.
 */
package dialog

import air.HomeWAV.R
import android.app.AlertDialog
import androidx.fragment.app.Fragment

class MessageDialogHelper(private val fragment: Fragment) {

    fun show(
        message: String,
        onPositiveButton: () -> Unit,
    ): AlertDialog {
        return AlertDialog.Builder(fragment.requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.label_ok) { _, _ -> onPositiveButton() }
            .setCancelable(false)
            .show()
    }

}
