/*
 * Runs the account screen: it inflates the layout, routes each menu row, the avatar, the switch
 * and sign-out to a presenter action, and renders the values the presenter pushes back through the
 * view callbacks (avatar, name, phone, email, location, pin, switch state). Confirmation dialogs
 * share the single activeDialog slot, so an older dialog is dismissed before a new one replaces
 * it, and any open dialog is dismissed when the view goes away. Account info is re-requested on
 * every resume, while the notification count is requested once each time the view is created.
 */
package com.tallafen.visitor.ui.fragment.account

import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.ui.HiltAccountFragmentBase
import com.bumptech.glide.Glide
import com.tallafen.visitor.presentation.presenter.account.AccountPresenter
import app.ui.util.buildTextDrawable
import app.ui.util.setNotificationClickListener
import app.ui.util.setNotificationCount
import app.ui.util.toInitials
import com.bumptech.glide.request.RequestOptions
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler
import app.base.ViewIds
import utils.ViewUtils
import app.views2.ChatView

class AccountFragment : HiltAccountFragmentBase(), ChatView, BackHandler {

    @InjectPresenter
    lateinit var presenter: AccountPresenter

    /**
     * Holds at most one shown dialog; every builder below dismisses the previous one first, and
     * onDestroyView dismisses whatever is left so no dialog outlives the fragment's view.
     */
    private var activeDialog: AlertDialog? = null

    @ProvidePresenter
    fun providePresenter() = presenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onDestroyView() {
        // Dismissed before super so the dialog is closed while the fragment still has its view.
        activeDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the shown account data is refreshed each
        // time the screen returns to the foreground.
        presenter.bindAccountInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = requireView().findViewById(ViewIds.toolbar)
        toolbar.setNotificationClickListener { presenter.openNotificationList() }

        // Both avatar variants lead to the same action
        requireView().findViewById<View>(ViewIds.avatarAuthenticated).setOnClickListener { presenter.openEditPhotos() }
        requireView().findViewById<View>(ViewIds.avatarGuest).setOnClickListener { presenter.openEditPhotos() }

        requireView().findViewById<View>(ViewIds.flags_message).setOnClickListener { presenter.openFlaggedScreen() }
        requireView().findViewById<View>(ViewIds.settings_message).setOnClickListener { presenter.openSecondaryFragment() }
        requireView().findViewById<View>(ViewIds.processing_message).setOnClickListener { presenter.openHistory() }
        requireView().findViewById<View>(ViewIds.connections_message).setOnClickListener { presenter.openAuxiliary() }
        requireView().findViewById<View>(ViewIds.cr_message).setOnClickListener { presenter.openReportBug() }
        requireView().findViewById<View>(ViewIds.money_message).setOnClickListener { presenter.openPaymentMethods() }
        requireView().findViewById<View>(ViewIds.private_message).setOnClickListener { presenter.openEditAccount() }
        requireView().findViewById<View>(ViewIds.sn_message).setOnClickListener { presenter.openTestVideo() }
        requireView().findViewById<View>(ViewIds.help_message).setOnClickListener { presenter.openHelp() }
        requireView().findViewById<View>(ViewIds.policy_message).setOnClickListener { presenter.openFlowTerms() }

        // A click listener rather than a checked-change listener: CompoundButton toggles before
        // the click is delivered, so isChecked is already the new state, and setSendEnabled
        // setting isChecked from code does not call back into the presenter.
        requireView().findViewById<View>(ViewIds.menu_switch).setOnClickListener {
            presenter.showAccountState(
                requireView().findViewById<SwitchCompat>(ViewIds.menu_switch).isChecked
            )
        }
        requireView().findViewById<View>(ViewIds.delete_account).setOnClickListener {
            // In this fragment, onDeletionConfirmed is reached only from the dialog that
            // clearInput shows, not from this button.
            presenter.showLoadingState()
        }
        requireView().findViewById<View>(ViewIds.sign_out).setOnClickListener { presenter.onLogoutClicked() }

        presenter.getNotificationsCount()
    }

    /**
     * The received value is written to the toolbar as its notification count.
     */
    override fun onPageSelected(position: Int) {
        val toolbar: Toolbar = requireView().findViewById(ViewIds.toolbar)
        toolbar.setNotificationCount(position)
    }

    override fun clearViewCache() { }

    override val isToolbarVisible: Boolean = true
    /**
     * The presenter's return value decides whether the back press is consumed.
     */
    override fun handleBackPress() = presenter.onBackPressed()

    override fun clearInput() {
        activeDialog?.dismiss()
        // Not cancelable, so only the two buttons close it; only the positive one calls
        // onDeletionConfirmed, before dismissing.
        activeDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_account_dialog_title)
            .setMessage(R.string.delete_account_dialog_message)
            .setPositiveButton(R.string.dialog_delete_button) { di, _ ->
                presenter.onDeletionConfirmed()
                di.dismiss()
            }
            .setNegativeButton(R.string.dialog_cancel_button) { di, _ ->
                di.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Hides the initials avatar and shows the photo avatar; INVISIBLE keeps the hidden view's
     * space, so the layout does not shift when switching. Glide loads the URL with a circle crop.
     */
    override fun showSubtitle(avatarUrl: String) {
        requireView().findViewById<View>(ViewIds.avatarGuest).visibility = View.INVISIBLE
        ViewUtils.show(requireView().findViewById<View>(ViewIds.avatarAuthenticated))
        Glide.with(requireContext())
            .load(avatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(requireView().findViewById<ImageView>(ViewIds.avatarAuthenticated))
    }

    /**
     * Mirror of showSubtitle: after either call exactly one of the two avatar views is visible.
     * Initials come from name via toInitials and are drawn as a text drawable.
     */
    override fun showHint(name: String) {
        requireView().findViewById<View>(ViewIds.avatarAuthenticated).visibility = View.INVISIBLE
        ViewUtils.show(requireView().findViewById<View>(ViewIds.avatarGuest))
        requireView().findViewById<ImageView>(ViewIds.avatarGuest).setImageDrawable(
            requireContext().buildTextDrawable(name.toInitials())
        )
    }

    override fun setInputText(phone: String) {
        requireView().findViewById<TextView>(ViewIds.phoneText).text = phone
    }

    override fun showMessage(fullName: String) {
        requireView().findViewById<TextView>(ViewIds.fullNameText).text = fullName
    }

    override fun setSendEnabled(checked: Boolean) {
        requireView().findViewById<SwitchCompat>(ViewIds.menu_switch).isChecked = checked
    }

    override fun hideKeyboard() {
        activeDialog?.dismiss()
        // Has only an OK button and cannot be cancelled, so the only way out calls
        // enableNotifications.
        activeDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.mailchimp_subscribe_dialog_title)
            .setMessage(R.string.mailchimp_subscribe_dialog_message)
            .setPositiveButton(R.string.label_ok) { di, _ ->
                presenter.enableNotifications()
                di.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    override fun finishChat() {
        activeDialog?.dismiss()
        // Yes calls disableNotifications and No calls showProgress; neither button closes the
        // dialog without calling the presenter.
        activeDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.mailchimp_unsubscribe_dialog_title)
            .setMessage(R.string.mailchimp_unsubscribe_dialog_message)
            .setPositiveButton(R.string.button_yes) { di, _ ->
                presenter.disableNotifications()
                di.dismiss()
            }
            .setNegativeButton(R.string.button_no) { di, _ -> presenter.showProgress()
                di.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    override fun showWarning3(location: String) {
        requireView().findViewById<TextView>(ViewIds.locationText).text = location
    }

    override fun showError(pin: String) {
        // The pin is inserted as the argument of the R.string.pin format string rather than shown
        // bare.
        requireView().findViewById<TextView>(ViewIds.pinText).text = getString(R.string.pin, pin)
    }

    override fun showInfo(email: String) {
        requireView().findViewById<TextView>(ViewIds.emailText).text = email
    }
}
