/*
 * Shows a yes-only dialog that back or outside taps cannot dismiss, runs the callback on yes, and
 * returns the shown dialog.
 */
package app.dialog

import android.app.AlertDialog
import com.tallafen.visitor.R
import androidx.fragment.app.Fragment

class ConfirmDialog(private val fragment: Fragment) {

    fun showConfirmDialog(
        message: String,
        onPositiveButton: () -> Unit
    ): AlertDialog {
        return AlertDialog.Builder(fragment.requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.button_text_yes) { di, i -> onPositiveButton.invoke() }
            .setCancelable(false)
            .show()
    }
}
