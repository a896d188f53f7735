/*
 * Edits the visitor's account: showUser fills the fields from a User, the save button collects all
 * eight inputs and hands them to the presenter, and setLoading locks that button while the
 * presenter works. Toolbar back and system back both go to presenter.goBack.
 */
package com.tallafen.visitor.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.navigation.screens.BackHandler
import app.ui.HiltEditAccountFragmentBase
import app.ui.util.setupBackNavigation
import app.user.User
import app.views2.EditAccountView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.account.EditAccountPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * The account's edit screen: contact details, address and password, saved together.
 */
class EditAccountFragment : HiltEditAccountFragmentBase(), EditAccountView, BackHandler {

    @InjectPresenter
    lateinit var presenter: EditAccountPresenter

    @ProvidePresenter
    fun providePresenter(): EditAccountPresenter = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.title_edit_account)
            setupBackNavigation { presenter.goBack() }
        }
        view.findViewById<Button>(R.id.buttonSave).setOnClickListener {
            // Arguments go in a fixed order (email, phone, street, city, state, zip, old password,
            // new password) that must match EditAccountPresenter.save; swapping two would save
            // values into the wrong fields.
            presenter.save(
                text(R.id.editEmail), text(R.id.editPhone), text(R.id.editStreet), text(R.id.editCity),
                text(R.id.editState), text(R.id.editZip), text(R.id.editOldPassword), text(R.id.editNewPassword)
            )
        }
    }

    override fun showUser(user: User) {
        // The presenter can call this while no view exists; the data is then dropped. The password
        // fields are never filled here.
        val view = view ?: return
        view.findViewById<EditText>(R.id.editEmail).setText(user.email)
        view.findViewById<EditText>(R.id.editPhone).setText(user.phone)
        view.findViewById<EditText>(R.id.editStreet).setText(user.street1)
        view.findViewById<EditText>(R.id.editCity).setText(user.city)
        view.findViewById<EditText>(R.id.editState).setText(user.usState)
        view.findViewById<EditText>(R.id.editZip).setText(user.zipCode)
    }

    override fun setLoading(show: Boolean) {
        view?.findViewById<Button>(R.id.buttonSave)?.isEnabled = !show
    }

    override fun handleBackPress(): Boolean {
        presenter.goBack()
        // True tells the host the press is handled, so it takes no back step of its own.
        return true
    }

    /**
     * Trimmed text, e.g. "  12345 " becomes "12345"; requireView throws without a view, and the
     * only caller is a click listener on that view.
     */
    private fun text(id: Int): String = requireView().findViewById<EditText>(id).text.toString().trim()
}
