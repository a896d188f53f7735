/*
 * Builds and shows a titled OK/Cancel dialog from the fragment's context, mapping each button to
 * its callback and returning the shown dialog.
 */
package app.dialog

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import com.tallafen.visitor.R

/**
 * Simple dialog with two buttons - positive and negative
 */
class TwoButtonDialog(private val fragment: Fragment) {
    fun showTwoButtonDialog(
        title: String,
        message: String,
        onPositiveClicked: () -> Unit,
        onNegativeClicked: () -> Unit
    ): AlertDialog {
        // The dialog stays cancelable, so back or an outside tap closes it without calling either
        // callback.
        return AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.button_text_ok) { dialog, which -> onPositiveClicked.invoke() }
            .setNegativeButton(R.string.button_text_cancel) { dialog, which -> onNegativeClicked.invoke() }
            .show()
    }
}
