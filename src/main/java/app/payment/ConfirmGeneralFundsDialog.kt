/*
 * Modal confirmation for general funds: only Agree or Cancel closes it, and only Agree notifies
 * the listener. The listener is a plain field, set through setListener and cleared in onDetach, so
 * it must be set again after the fragment is reattached or recreated.
 */
package app.payment

import air.HomeWAV.R

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import androidx.fragment.app.DialogFragment

import app.base.ViewIds

class ConfirmGeneralFundsDialog : DialogFragment() {
    interface ConfirmListener {
        fun onConfirm()
    }

    private var listener: ConfirmListener? = null

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_general_funds, null)
        val tv = v.findViewById<TextView>(ViewIds.confirmGeneralFundsText)
        tv.text = getString(R.string.confirm_general_funds)
        // Set on both the fragment and the builder so back presses and outside touches don't
        // dismiss it.
        isCancelable = false
        // context!! throws if the fragment isn't attached yet.
        return AlertDialog.Builder(context!!)
            .setTitle(R.string.confirm_general_funds_title)
            .setView(v)
            .setCancelable(false)
            .setPositiveButton(R.string.label_agree) { _,_-> onAgreeClicked() }
            .setNegativeButton(R.string.label_cancel) { _,_-> onCancelClicked() }
            .create()
    }

    private fun onAgreeClicked() {
        listener?.onConfirm()
    }

    private fun onCancelClicked() {
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    companion object ConfirmFundsDialogFactory {
        fun newInstance(): ConfirmGeneralFundsDialog {
            return ConfirmGeneralFundsDialog()
        }
    }
}
