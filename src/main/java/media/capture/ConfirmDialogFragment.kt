/*
 * Shows an alert that cannot be cancelled, asking the user to confirm a photo. Its continue and
 * retake buttons are forwarded to a ConfirmListener that the caller supplies through setListener.
 */
package media.capture

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tallafen.visitor.R

class ConfirmDialogFragment: DialogFragment() {

    /**
     * Kept only in memory, so a recreated instance starts with null. Button presses are ignored
     * until setListener is called again.
     */
    private var listener: ConfirmListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set here so the back key and outside touches cannot dismiss the dialog before a button
        // is chosen.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.confirm_photo_title)
            .setMessage(R.string.confirm_photo_message)
            .setPositiveButton(R.string.action_continue) { _, _ ->
                listener?.onPositive()
            }
            .setNegativeButton(R.string.action_retake) { _, _ ->
                listener?.onNegative()
            }
            .create()
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    companion object {
    }

    interface ConfirmListener {

        fun onPositive()

        fun onNegative()

    }

}
