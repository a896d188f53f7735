/*
 * Shows a funds-transfer form that a Moxy presenter fills in and reads back. The presenter pushes
 * each chosen inmate into one of two containers, along with the fee and loading state, and the
 * fragment forwards taps and the typed amount back to it. The view binding exists only between
 * onCreateView and onDestroyView, so every setter goes through the nullable binding and does
 * nothing when no view exists. Showing either container or editing the amount re-runs
 * updateButtons, which decides whether the transfer button is shown.
 */
package com.tallafen.visitor.ui.fragment.account

import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.account.TransferFundsPresenter
import app.inject.TransferFundsFragmentBase
import app.ui.binding.FragmentTransferFundsBinding
import face.camera.ProgressDialogFragment
import utils.ViewUtils.hide
import androidx.core.view.isVisible
import utils.ViewUtils.show
import app.ext.showWarningSnackbarFromFragment
import fragments.onFragmentStop
import app.util.DecimalInputFilter
import java.util.Locale
import app.inmate5.Inmate
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.state.ConnectionCheck
import app.chat.AvailabilityStatus
import app.ui.ext.buildRoundMessage
import app.ui.ext.setupCloseMenu
import app.ui.ext.toInitials
import views.HeaderBinding

/**
 * Transfer form between two mivatia; the transfer button shows only when an amount is entered and
 * both inmate containers are visible.
 */
class TransferFundsFragment : TransferFundsFragmentBase(),
    HeaderBinding,
    ConnectionCheck {

    @InjectPresenter
    lateinit var presenter: TransferFundsPresenter

    @ProvidePresenter
    fun providePresenter(): TransferFundsPresenter = presenter

    /**
     * Holds the progress dialog between showLoading and dismissLoading; it is null whenever no
     * dialog is tracked.
     */
    private var loadingDialog: ProgressDialogFragment? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so the presenter's callbacks that arrive
     * while no view exists are ignored instead of touching detached views.
     */
    private var binding: FragmentTransferFundsBinding? = null

    /**
     * A null fee is shown as the "0.00" argument, so label3 always gets the transfer2_fee text
     * once this is called.
     */
    override fun setTransferFee(transferFee: String?) {
        binding?.let {
            show(it.label3)
            if (transferFee == null) {
                it.label3.text = resources.getString(R.string.transfer2_fee, "0.00")
            } else {
                it.label3.text = resources.getString(R.string.transfer2_fee, transferFee)
            }
        }
    }

    /**
     * Fills bottomContainer with the inmate's round initials icon, name and balance, and hides
     * label12 while leaving it laid out, since INVISIBLE keeps its space. Both name and
     * recommendedBalance are dereferenced with !!, so a null value throws.
     */
    override fun setFromInmate(inmate: Inmate) {

        binding?.let {

            it.label12.visibility = View.INVISIBLE

            it.iconStart.setImageDrawable(
                requireContext().buildRoundMessage(inmate.name!!.toInitials())
            )
            it.label10.text = inmate.name

            // Picks the iconAlert background's LevelListDrawable level: ONLINE gives 2, OFFLINE
            // gives 1, and any other status gives 0.
            val level = when (inmate.status) {
                AvailabilityStatus.ONLINE -> 2
                AvailabilityStatus.OFFLINE -> 1
                else -> 0
            }

            // Formats with two decimals and Locale.ENGLISH, so a balance of 12.5 shows as "12.50"
            // with a dot separator on any device locale.
            it.label6.text = String.format(Locale.ENGLISH, "%.2f", inmate.recommendedBalance!!.toDouble())

            (it.bottomContainer.findViewById<ImageView>(R.id.iconAlert)
                .background as LevelListDrawable).setLevel(level)

            // The container must be shown before updateButtons runs, because that check reads its
            // visibility.
            show(it.bottomContainer)

            // проверяем состояние двух контейнеров
            updateButtons()
        }
    }

    /**
     * Does the same as setFromInmate, but fills topContainer with label5, label9 and iconEnd, and
     * hides label11.
     */
    override fun setToInmate(inmate: Inmate) {

        binding?.let {

            it.label11.visibility = View.INVISIBLE

            it.iconEnd.setImageDrawable(
                requireContext().buildRoundMessage(inmate.name!!.toInitials())
            )
            it.label9.text = inmate.name

            val level = when (inmate.status) {
                AvailabilityStatus.ONLINE -> 2
                AvailabilityStatus.OFFLINE -> 1
                else -> 0
            }

            it.label5.text = String.format(Locale.ENGLISH, "%.2f", inmate.recommendedBalance!!.toDouble())

            (it.topContainer.findViewById<ImageView>(R.id.iconAlert)
                .background as LevelListDrawable).setLevel(level)

            show(it.topContainer)

            // проверяем состояние двух контейнеров
            updateButtons()
        }
    }

    /**
     * The presenter passes a string resource id, which is resolved here and shown as a warning
     * snackbar.
     */
    override fun showMessage(requestId: Int) {
        showWarningSnackbarFromFragment(
            this,
            resources.getString(requestId),
        )
    }

    /**
     * Builds a new ProgressDialogFragment whose title goes in through the "extraTitle" argument,
     * then adds it to the child fragment manager.
     */
    override fun showLoading() {
        val title = resources.getString(R.string.transferStatusProgress)
        loadingDialog = ProgressDialogFragment().apply {
            arguments = Bundle().apply {
                putString("extraTitle", title)
            }
        }
        loadingDialog!!.show(childFragmentManager, null)
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the presenter as an observer of this fragment's lifecycle, so it receives the
        // fragment's lifecycle events from creation onward.
        lifecycle.addObserver(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentTransferFundsBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStop() {
        super.onStop()
        onFragmentStop(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding was assigned in onCreateView, which runs before this method.
        val b = requireNotNull(binding)
        b.toolbar?.setupCloseMenu { presenter.close() }

        // --- обработчики клика для label-назначения ---
        b.label11.setOnClickListener { presenter.chooseFromAccount() }
        b.label12.setOnClickListener { presenter.chooseToAccount() }

        // --- обработчики клика для контейнеров ---
        b.topContainer.setOnClickListener { presenter.chooseFromAccount() }
        b.bottomContainer.setOnClickListener { presenter.chooseToAccount() }

        // --- обработчик кнопки перевода ---
        b.button.setOnClickListener {
            // Sends the raw text unparsed; the presenter handles the conversion and validation.
            presenter.transfer(b.inputField.text.toString())
        }

        // --- обработчик изменения суммы ---
        b.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so clearing the field hides the button again immediately.
                updateButtons()
            }
        })

        // Assigning the array replaces any input filters that were set on the field before.
        b.inputField.filters = arrayOf(DecimalInputFilter())
    }

    private fun updateButtons() {
        val b = binding ?: return

        // Only an empty field counts as invalid here. For example, "5" with only topContainer
        // visible still hides the button until bottomContainer is also shown.
        val amountValid = b.inputField.text.isNotEmpty()
        val bothVisible = b.topContainer.isVisible && b.bottomContainer.isVisible

        if (amountValid && bothVisible) {
            show(b.button)
        } else {
            hide(b.button)
        }
    }

    override fun isConnected(): Boolean {
        presenter.close()
        return true
    }
}
