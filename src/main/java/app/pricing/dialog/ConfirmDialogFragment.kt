/*
 * Shows a confirmation dialog that cannot be cancelled, with its message taken from the arguments
 * that newInstance stores. When attached, it injects its dependencies and adopts its parent
 * fragment as the ConfirmListener if that fragment implements the interface. The send and cancel
 * buttons forward to that listener, which is cleared on detach. The checkbox writes the inverse of
 * its checked state into settings as the confirmation-enabled flag.
 */
package app.pricing.dialog

import air.HomeWAV.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.inject.InjectionTarget
import app.inject.injectAsTarget
import app.ui.BaseDialogFragment
import com.tallafen.visitor.ui.activity.MainActivity
import model.photo.Settings

class ConfirmDialogFragment : BaseDialogFragment(), InjectionTarget {

    private var listener: ConfirmListener? = null
    /**
     * Lateinit and read inside the checkbox listener, so it must be assigned before the box is
     * toggled, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var settings: Settings

    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectAsTarget()
        // Throws ClassCastException when the host activity is not MainActivity.
        context as MainActivity
        // The listener is the conversation that shows this dialog on its child fragment manager,
        // in whichever container it was opened
        listener = parentFragment as? ConfirmListener
    }

    companion object {
        fun newInstance(message: String): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            val args = Bundle()
            args.putString("arg_message", message)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the key is absent the message is null and the TextView shows empty text.
        val message = requireArguments().getString("arg_message")
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null)

        view.findViewById<TextView>(R.id.textView).text = message

        view.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { _, isChecked ->
            settings.setConfirmationEnabled(!isChecked)
        }

        // With this false, back presses and outside touches cannot dismiss the dialog, so only the
        // two buttons close it.
        isCancelable = false

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_confirm_title)
            .setView(view)
            .setPositiveButton(R.string.label_send) { _, _ ->
                listener?.onConfirm()
            }
            .setNegativeButton(R.string.label_cancel) { _, _ ->
                listener?.onCancel()
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // After this the button handlers' safe calls do nothing, so a detached fragment never
        // calls back into its old parent.
        listener = null
    }
}
