/*
 * Shows one inmate's details and forwards the user's actions to InmateDetailPresenter. onCreate
 * passes the Parcelable inmate from the arguments to the presenter. onViewCreated wires the
 * toolbar, three checkboxes and the action button to presenter calls, fills placeholder tiles and
 * requests the notification count. The presenter pushes data back through the BalanceView methods,
 * which go through binding?. and so do nothing while no view exists. presenter.onDeleteInmate()
 * runs only after the user confirms the dialog built in showInmateName.
 */
package com.tallafen.visitor.ui.fragment.home

import android.app.AlertDialog
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.home.InmateDetailPresenter
import app.ui.binding.FragmentInmateDetailBinding
import app.ui.ext.buildRoundMessage
import app.ui.ext.setNotificationCount
import app.ui.ext.setupBackButton
import app.ui.ext.setupNotificationMenu
import app.ui.ext.toInitials
import home.HiltInmateDetailFragment
import app.inmate5.Inmate
import util.format.formatCurrency
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.recharge.CaldaDorState
import app.state.ConnectionCheck
import app.chat.AvailabilityStatus
import app.views.BalanceView
import java.math.BigDecimal

class InmateDetailFragment : HiltInmateDetailFragment(), BalanceView, ConnectionCheck {

    @InjectPresenter
    lateinit var presenter: InmateDetailPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentInmateDetailBinding? = null

    @ProvidePresenter
    fun providePresenter(): InmateDetailPresenter {
        return presenter
    }

    companion object {
        fun newInstance(inmate: Inmate): InmateDetailFragment {
            val fragment = InmateDetailFragment()
            val bundle = Bundle()
            // Stored under "inmate", the key onCreate reads back.
            bundle.putParcelable("inmate", inmate)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are null, setInmate receives null.
        presenter.setInmate(arguments?.getParcelable("inmate"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = FragmentInmateDetailBinding.inflate(inflater, container, false)
        return binding?.root ?: error("Required value was null.")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireNotNull(binding)
        binding.apply {
            toolbar.apply {
                setupBackButton {
                    presenter.onBackPressed()
                }
                setupNotificationMenu {
                    presenter.navigateToDefault()
                }
                setupToolbar(this)
            }

            // This is a checked-change listener, so setCallsAllowed setting isChecked also reaches
            // presenter.onAllowCallsClicked.
            checkBoxOne.setOnCheckedChangeListener { view, isChecked ->
                presenter.onAllowCallsClicked(isChecked)
            }

            val onClickListener = View.OnClickListener {
                // Sends the states of both fund checkboxes together whenever either one is
                // clicked.
                presenter.onCaldaDorStateChanged(checkBoxTwo.isChecked, checkBoxThree.isChecked)
            }

            // These are click listeners, so isChecked set by showCaldaDor does not call the
            // presenter.
            arrayOf(checkBoxTwo, checkBoxThree).forEach {
                it.setOnClickListener(onClickListener)
            }

            actionButton.setOnClickListener {
                presenter.navigateToEdit()
            }
        }

        // Placeholders are set before presenter.getNotificationsCount(), so any values delivered later replace them.
        setupTernaryViews()
        presenter.getNotificationsCount()
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.toolbar_inmate)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // The callMe item triggers requestDeleteMessage; every click is reported as
                // handled.
                R.id.callMe -> presenter.requestDeleteMessage()
            }
            true
        }
    }

    /**
     * ternaryOne's caption is later replaced by showBalance or showCreditBalance. ternaryTwo's
     * text is replaced by showMessageText, and its caption by showVisits.
     */
    private fun setupTernaryViews() {
        val binding = requireNotNull(binding)
        binding.ternaryOne.apply {
            caption = "?"
            imageId = R.drawable.ic_credit_card
            highlighted = true
        }

        binding.ternaryTwo.apply {
            imageId = R.drawable.ic_message_circle
            text = "Loading..."
            caption = "? Visits"
            highlighted = true
        }
    }

    override fun showInmateId(identifier: String) {
        binding?.labelOne?.text = identifier
    }

    /**
     * A null field hides its view. A checkbox is checked only when its value is exactly true, so
     * both false and null uncheck it; for example, a generalFundsCaldaDor of false shows
     * checkBoxThree unchecked.
     */
    override fun showCaldaDor(caldaDorState: CaldaDorState) {
        binding?.apply {

            titleText.apply {
                visibility = if (caldaDorState.caldaDorText != null)
                    View.VISIBLE
                else View.GONE

                text = caldaDorState.caldaDorText ?: ""
            }

            checkBoxTwo.apply {
                visibility = if (caldaDorState.talkToMeFundsCaldaDor != null)
                    View.VISIBLE
                else View.GONE

                isChecked = caldaDorState.talkToMeFundsCaldaDor == true
            }

            checkBoxThree.apply {
                visibility = if (caldaDorState.generalFundsCaldaDor != null)
                    View.VISIBLE
                else View.GONE

                isChecked = caldaDorState.generalFundsCaldaDor == true
            }
        }
    }

    /**
     * Enables or disables both fund checkboxes together.
     */
    override fun setTalkToMeCaldaDorEnabled(isEnabled: Boolean) {
        binding?.apply {
            checkBoxTwo.isEnabled = isEnabled
            checkBoxThree.isEnabled = isEnabled
        }
    }

    override fun setGeneralCaldaDorEnabled(isEnabled: Boolean) {
        // Applies to the allow-calls checkbox, whose changes reach presenter.onAllowCallsClicked.
        binding?.checkBoxOne?.isEnabled = isEnabled
    }

    override fun showName(name: String) {
        binding?.apply {
            toolbar.title = name
            labelTwo.text = name
            // The avatar is derived from the same name shown in the toolbar and in labelTwo.
            loadAvatar(name)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first.
        presenter.stopHeartbeat()
    }

    /**
     * Calls the same presenter.onBackPressed() as the back button and returns its result.
     */
    override fun isConnected(): Boolean {
        return presenter.onBackPressed()
    }

    override fun showMessageText(text: String) {
        binding?.ternaryTwo?.text = text
    }

    private fun loadAvatar(name: String) {
        binding?.apply {
            val context = requireContext()
            // Builds a round drawable from the initials of the name.
            val drawable = context.buildRoundMessage(name.toInitials())
            imageView.setImageDrawable(drawable)
        }
    }

    override fun showCreditBalance(credit_balance: BigDecimal) {
        // showBalance writes to this same caption, so whichever call comes last is shown.
        binding?.ternaryOne?.caption = credit_balance.formatCurrency()
    }

    override fun onCountChanged(count: Int) {
        binding?.apply {
            toolbar.setNotificationCount(count)
        }
    }

    override fun showPaymentStatus(status: AvailabilityStatus) {
        binding?.apply {
            // Level of the status indicator drawable
            val value = when (status) {
                AvailabilityStatus.ONLINE -> 2
                AvailabilityStatus.OFFLINE -> 1
                else -> 0
            }

            // The cast requires the paymentStatus view's background to be a LevelListDrawable; the
            // level chooses which of its items is drawn, so OFFLINE sets level 1.
            val imageView = root.findViewById<ImageView>(R.id.paymentStatus)
            imageView.background.let { background ->
                (background as LevelListDrawable).level = value
            }
        }
    }

    override fun showVisits(visits: String) {
        binding?.ternaryTwo?.caption = visits
    }

    override fun setCallsAllowed(allowCalls: Boolean) {
        // CompoundButton notifies its checked-change listener only when the state actually
        // changes, so passing the current value does not call the presenter.
        binding?.checkBoxOne?.isChecked = allowCalls
    }

    override fun showBalance(balance: BigDecimal) {
        binding?.ternaryOne?.caption = balance.formatCurrency()
    }

    override fun showInmateName(name: String) {
        // Confirmation dialog with the name as its message. presenter.onDeleteInmate() only runs on Yes.
        AlertDialog.Builder(context, R.style.AppTheme_Dialog)
            .setTitle(requireContext().getString(R.string.are_you_sure))
            .setMessage(name)
            .setPositiveButton(requireContext().getString(R.string.yes)) { dialog, _ ->
                presenter.onDeleteInmate()
                // The dialog is dismissed only after the presenter call returns.
                dialog.dismiss()
            }
            .setNegativeButton(requireContext().getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
