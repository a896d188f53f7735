/*
 * Shows a confirmation dialog for a custom amount; OK notifies the listener given to setListener
 * and Cancel only closes it. onDetach clears that listener, so after recreation OK reports nothing
 * unless setListener is called again.
 */
package app.funds

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogConfirmBinding
import com.tallafen.visitor.R

class ConfirmDialogFragment : DialogFragment() {
	interface Listener {
		fun onConfirmed()
	}

	/**
	 * A plain field, not saved with instance state; while it is null, OK only dismisses the
	 * dialog.
	 */
	private var listener: Listener? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val binding = DataBindingUtil.inflate<DialogConfirmBinding>(layoutInflater, R.layout.dialog_confirm, null, false)

		binding.textView.text = getString(R.string.custom_amount_confirmation_dialog_message)

		return AlertDialog.Builder(requireContext())
			.setTitle(R.string.custom_amount_confirmation_dialog_title)
			.setView(binding.root)
			.setCancelable(false)
			.setPositiveButton(R.string.ok) {_, _ ->
				listener?.onConfirmed()
			}
			.setNegativeButton(R.string.cancel) {_, _ ->
			}
			.create()
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	fun setListener(listener: Listener) {
		this.listener = listener
	}

	companion object {
		fun newInstance(): ConfirmDialogFragment {
			return ConfirmDialogFragment()
		}
	}
}
