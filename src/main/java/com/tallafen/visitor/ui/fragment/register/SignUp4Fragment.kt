/*
 * Shows the transfer screen: a list of inmates, a balance and a step or history header, laid out
 * according to whether the host activity is MainActivity. The presenter drives the screen through
 * the BalanceView callbacks (balance, loading dialog, inmate list, notification count), and the
 * fragment reports clicks back to it. The view binding exists only between onCreateView and
 * onDestroyView, and getBinding throws outside that window. Outside MainActivity, onResume starts
 * HeartbeatService and onPause stops it. onPause clears the presenter subscriptions and onResume
 * reloads the data. Arguments come from createInstance.
 */
package com.tallafen.visitor.ui.fragment.register

import adapters.InmateAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.SignUp4FragmentBase
import app.inject.QuestionListFragment
import app.mvp.viewstate.BalanceView
import app.signup.Inmate
import app.state.ConnectionCheck
import app.ui.binding.FragmentSignUp4Binding
import app.ui.binding.PopupTransferBinding
import app.ui.ext.setNotificationCount
import app.ui.ext.setupBackButton
import app.ui.ext.setupNotificationMenu
import util.hide
import util.show
import com.tallafen.visitor.R
import com.tallafen.visitor.model.HeartbeatService
import com.tallafen.visitor.presentation.presenter.register.SignUp4Presenter
import com.tallafen.visitor.ui.activity.MainActivity
import face.camera.ProgressDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import java.util.Locale

class SignUp4Fragment : SignUp4FragmentBase(), BalanceView, ConnectionCheck {

    /**
     * Lazy, so the argument is read on first use, which happens only in the MainActivity branch of
     * onViewCreated.
     */
    private val showExtraTransfer: Boolean by lazy { readShowTransferArg() }

    @InjectPresenter
    lateinit var presenter: SignUp4Presenter

    private var binding: FragmentSignUp4Binding? = null
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * In MainActivity with a QuestionListFragment parent this picks sign_up_step_4, and in
     * MainActivity with any other parent it picks menu_transfer. In any other activity it picks
     * transfer_completed.
     */
    private val toolbarTitleRes: Int
        get() = if (activity is MainActivity) {

            if (parentFragment is QuestionListFragment)
                R.string.sign_up_step_4
            else
                R.string.menu_transfer
        } else {
            R.string.transfer_completed
        }

    private lateinit var contactsAdapter: InmateAdapter

    @ProvidePresenter
    fun createPresenter(): SignUp4Presenter {
        return presenter
    }

    override fun showBalance(balance: Double) {
        // Always uses two decimals and the English locale, so the separator is a dot on every
        // device: 12.5 becomes "12.50".
        getBinding().hintText.text = String.format(Locale.ENGLISH, "%.2f", balance)
    }

    override fun showLoading() {
        val title = getString(R.string.paying)
        val dialog = ProgressDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("extraTitle", title)
        }
        // The dialog is kept so hideLoading can dismiss it; if showLoading never ran, hideLoading
        // does nothing.
        progressDialog = dialog
        dialog.show(childFragmentManager, null)
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun showConnections(connections: List<Inmate>) {
        // Uses contactsAdapter, which onViewCreated sets; calling this earlier throws because the
        // property is lateinit.
        contactsAdapter.submitList(connections)
    }

    override fun onCountChanged(count: Int) {
        getBinding().toolbar.setNotificationCount(count)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here, because the fragment framework adds the returned
        // root itself.
        binding = FragmentSignUp4Binding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getBinding throws until onCreateView runs again.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the loads in onResume, so no subscription outlives the paused screen.
        presenter.clearSubscriptions()
        if (activity !is MainActivity) requireContext().stopService(heartbeatService())
    }

    /** Outside the main screen the balances come from the heartbeat service, which runs while this shows. */
    private fun heartbeatService() = Intent(requireContext(), HeartbeatService::class.java)

    override fun onResume() {
        super.onResume()
        // Started only when the host is not MainActivity, matching the stop condition in onPause.
        if (activity !is MainActivity) requireContext().startService(heartbeatService())
        presenter.refreshMivatia()
        presenter.loadNotificationsCount()
        presenter.loadMivatiaForUser()

        presenter.sendHeartbeat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFromArguments()

        // Computed once; it decides the toolbar buttons, the adapter mode and which header views
        // show.
        val isMainContext = activity is MainActivity

        val binding = getBinding()

        binding.toolbar.let { toolbar ->
            toolbar.setTitle(toolbarTitleRes)

            if (isMainContext) {
                // The back button goes through isConnected, which forwards the press to the
                // presenter only inside MainActivity.
                toolbar.setupBackButton {
                    isConnected()
                }

                toolbar.setupNotificationMenu {
                    presenter.navigateToSummary()
                }
            }
        }

        // The adapter gets a reference to presenter.selectInmate for item taps, plus the
        // main-context flag.
        contactsAdapter = InmateAdapter(presenter::selectInmate, isMainContext).also { adapter ->
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }

        if (isMainContext) {

            if (showExtraTransfer)
                // The container appears only when the show-transfer argument is true; a missing
                // argument counts as false.
                showHistoryScreen(binding)

            setHiddenViewsForMainContext(binding)

            presenter.loadBalance()
        } else {
            showRegisterStepHeader(binding)
        }

        setupMenuPopup(binding)

        binding.submitButton.setOnClickListener(::onContinueClick)
    }

    /**
     * Returns true only when the host is MainActivity, and in that case also calls
     * presenter.onBackPressed; otherwise it returns false and does nothing.
     */
    override fun isConnected(): Boolean {
        return (activity is MainActivity).also {
            if (it) {
                presenter.onBackPressed()
            }
        }
    }

    private fun readShowTransferArg(): Boolean {
        // Both missing arguments and a missing key give false.
        return arguments?.getBoolean(ARG_SHOW_TRANSFER, false) ?: false
    }

    private fun setHiddenViewsForMainContext(binding: FragmentSignUp4Binding) {
        binding.submitButton.hide()
        binding.titleText.hide()
        binding.stepText.hide()

        // The footer becomes a centred "no scheduled transfers" message on the page background
        // colour.
        binding.footerText.let { actionText ->
            actionText.text = actionText.resources.getString(R.string.no_scheduled_transfers)
            actionText.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.page_background)
            )
            actionText.gravity = Gravity.CENTER
        }
    }

    private fun showHistoryScreen(binding: FragmentSignUp4Binding) {
        binding.container.show()
    }

    private fun showRegisterStepHeader(binding: FragmentSignUp4Binding) {
        binding.stepper.show()
    }

    private fun setupMenuPopup(binding: FragmentSignUp4Binding) {
        // Each tap builds and inflates a fresh popup anchored below nextImage; tapping its text
        // calls the presenter's navigateToAlternate and then dismisses the popup.
        binding.nextImage.setOnClickListener { menuView ->

            PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).also { popupWindow ->

                val popUpBinding = PopupTransferBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    null,
                    false,
                )

                popUpBinding.textView.setOnClickListener {
                    presenter.navigateToAlternate()
                    popupWindow.dismiss()
                }
                popupWindow.contentView = popUpBinding.root
                popupWindow.isFocusable = true
                popupWindow.elevation = 10f

                popupWindow.showAsDropDown(binding.nextImage)
            }
        }
    }

    /**
     * The unused view parameter lets this function be passed as the submit button's click
     * listener.
     */
    private fun onContinueClick(view: View) {
        presenter.navigateToSupport()
    }

    private fun initFromArguments() {
        // Passes the deep-link flag to the presenter as its pending-payment state, or false if the
        // flag is absent; onViewCreated calls this before any loads.
        presenter.setPendingPayment(arguments?.getBoolean(ARG_FROM_DEEPLINK, false) ?: false)
    }

    private fun getBinding(): FragmentSignUp4Binding {
        // requireNotNull throws IllegalArgumentException when called before onCreateView or after
        // onDestroyView.
        return requireNotNull(binding)
    }

    companion object Factory {

        private const val ARG_SHOW_TRANSFER = "ExtraShowTransfer"

        private const val ARG_FROM_DEEPLINK = "ExtraFromDeepLink"

        /**
         * The deep-link flag is always stored, but the show-transfer flag is stored only when it
         * is non-null. For example, createInstance(true, null) stores only ExtraFromDeepLink=true,
         * so readShowTransferArg returns false.
         */
        fun createInstance(
            fromDeepLink: Boolean,
            showExtraTransfer: Boolean?,
        ): SignUp4Fragment {
            return SignUp4Fragment().apply {
                arguments = bundleOf(ARG_FROM_DEEPLINK to fromDeepLink).apply {
                    showExtraTransfer?.let { showTransfer ->
                        putBoolean(ARG_SHOW_TRANSFER, showTransfer)
                    }
                }
            }
        }
    }
}
