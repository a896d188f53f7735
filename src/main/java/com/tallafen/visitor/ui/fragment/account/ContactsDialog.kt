/*
 * Shows support contact details in a dialog: newInstance stores the Contacts as a Gson JSON string
 * in the arguments, onViewCreated parses it back and fills the four text rows, and every dismissal
 * then runs the optional action set through setOnDismissAction.
 */
package com.tallafen.visitor.ui.fragment.account

import air.HomeWAV.R
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.tallafen.visitor.network.response.Contacts

/**
 * The support contacts of the help screen: e-mail, phone, refunds e-mail and working hours.
 */
class ContactsDialog : DialogFragment() {

    /**
     * Held only in memory, not in the arguments, so a dialog recreated by the system starts with
     * null here and runs no action on dismiss.
     */
    private var onDismissAction: (() -> Unit)? = null

    fun setOnDismissAction(action: () -> Unit) {
        onDismissAction = action
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_contact_us, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the dialog was built without arguments; newInstance always
        // supplies them.
        val contacts = Gson().fromJson(requireArguments().getString(KEY_CONTACTS), Contacts::class.java)
        view.findViewById<TextView>(R.id.title).setText(R.string.account_contacts)
        view.findViewById<TextView>(R.id.subtitle).text = contacts.supportEmail
        view.findViewById<TextView>(R.id.valueLabel).text = contacts.supportPhone
        view.findViewById<TextView>(R.id.detailLabel).text = contacts.refundEmail
        view.findViewById<TextView>(R.id.hintLabel).text = contacts.workHours
        view.findViewById<View>(R.id.button).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the button's dismiss() as well as after back or cancel.
        onDismissAction?.invoke()
    }

    companion object {
        private const val KEY_CONTACTS = "contacts"

        fun newInstance(contacts: Contacts) = ContactsDialog().apply {
            arguments = bundleOf(KEY_CONTACTS to Gson().toJson(contacts))
        }
    }
}
