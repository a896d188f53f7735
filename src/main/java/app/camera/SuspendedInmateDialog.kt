/*
 * Shows an alert whose two buttons report the choice to the listener given through setListener.
 * Closing it without a button calls neither method. The listener lives only in this instance's
 * field, so a dialog rebuilt by the system has none, and its taps do nothing until setListener
 * runs again.
 */
package app.camera

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import air.HomeWAV.R

/**
 * Asks whether a message goes out while the inmate is suspended: send or cancel.
 */
class SuspendedInmateDialog : DialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.suspended_inmate_message)
            .setPositiveButton(R.string.send) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onCancel() }
            .create()
}
