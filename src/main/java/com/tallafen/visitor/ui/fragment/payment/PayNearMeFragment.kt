/*
 * Shows a screen where the user enters an email address to pay, then hands a valid address to
 * PayNearMePresenter. newInstance stores the PaymentRequestData in the arguments, and onCreate
 * passes it to the presenter. The view binding exists only between onCreateView and onDestroyView.
 * On submit the input is validated, and the title, field and message are restyled for the valid or
 * invalid case. The presenter calls back through the EmailView methods to fill in the email,
 * report errors and toggle loading.
 */
package com.tallafen.visitor.ui.fragment.payment

import android.graphics.PorterDuff
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.payment.PayNearMePresenter
import app.core.PaymentRequestData
import app.ui.binding.FragmentPayNearMeBinding
import app.ext.showWarningSnackbarFromFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.payment.PayNearMeHiltFragment
import app.state.ConnectionCheck
import app.ui.ext.setupCloseMenu
import app.view2.EmailView

internal class PayNearMeFragment : PayNearMeHiltFragment(), ConnectionCheck, EmailView {
    @InjectPresenter
    lateinit var presenter: PayNearMePresenter

    private var binding: FragmentPayNearMeBinding? = null
    /**
     * Throws IllegalArgumentException when read while binding is null, so every use must happen
     * while the view exists, including presenter callbacks such as showEmail.
     */
    private inline val localbinding: FragmentPayNearMeBinding get() = requireNotNull(binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields null when the fragment has no arguments or the key is missing, and the presenter
        // receives that null as is.
        presenter.setPaymentRequestData(arguments?.getSerializable(PAYMENT_REQUEST_DATA_ATTRIBUTE) as PaymentRequestData?)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPayNearMeBinding.inflate(inflater, container, false)
        return localbinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here lets the view hierarchy be released while the fragment itself
        // stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = localbinding
        currentBinding.toolbar.setupCloseMenu(::onNavigateBack)
        // The listener keeps the binding captured at this point rather than rereading localbinding
        // on each click.
        currentBinding.submitButton.setOnClickListener { clickedView -> onSubmitClicked(currentBinding, clickedView) }
    }

    override fun showEmail(email: String) {
        localbinding.inputField.text = Editable.Factory.getInstance().newEditable(email)
    }

    override fun isConnected(): Boolean {
        // Returns whatever the presenter's back handling reports.
        return presenter.onBackPressed()
    }

    @ProvidePresenter
    fun providePresenter(): PayNearMePresenter {
        return presenter
    }

    private fun onNavigateBack() {
        // Closing from the toolbar goes through isConnected, which asks the presenter to handle
        // back, and the returned flag is ignored.
        isConnected()
    }

    private fun onSubmitClicked(binding: FragmentPayNearMeBinding, view: View?) {
        if (isValidEmail(binding.inputField.text)) {
            // The payment request uses the field text exactly as typed, with no trimming.
            presenter.processPayment(binding.inputField.text.toString())
            showValidEmail()
        } else {
            showInvalidEmail()
        }
    }

    private fun showValidEmail() {
        val textNormalColor = ContextCompat.getColor(requireContext(), R.color.colorTextNormal)
        localbinding.titleLabel.setTextColor(textNormalColor)
        localbinding.inputField.setBackgroundResource(R.drawable.background_text_normal)
        localbinding.messageLabel.setTextColor(textNormalColor)
        localbinding.messageLabel.text = getString(R.string.msg_valid_email)
    }

    private fun showInvalidEmail() {
        val textFailureColor = ContextCompat.getColor(requireContext(), R.color.colorTextFailure)

        localbinding.titleLabel.setTextColor(textFailureColor)
        (localbinding.inputField.background as NinePatchDrawable).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.colorTextFailure),
            PorterDuff.Mode.ADD
        )
        localbinding.messageLabel.setTextColor(textFailureColor)
        localbinding.messageLabel.text = getString(R.string.msg_invalid_email)
    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        // Null or empty text fails at once. Otherwise the whole text must match
        // Patterns.EMAIL_ADDRESS, so text without an @ fails, and so does text with a trailing
        // space.
        return !TextUtils.isEmpty(target)
                && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic unknown-error string.
        showWarningSnackbarFromFragment(this, message ?: resources.getString(R.string.error_unknown_message))
    }

    override fun showMessageRes(resId: Int) {
        showWarning(getString(resId))
    }

    override fun showSnackbar(message: String) {
        showWarningSnackbarFromFragment(this, message)
    }

    override fun dismissLoading() {
        // Ending the loading state is the same as calling setLoading(false).
        setLoading(false)
    }

    override fun setLoading(loading: Boolean) {
        // The qualified call runs the PayNearMeHiltFragment version of setLoading.
        super<PayNearMeHiltFragment>.setLoading(loading)
    }

    companion object {
        /**
         * Key shared by newInstance and onCreate for the serialized request data.
         */
        private const val PAYMENT_REQUEST_DATA_ATTRIBUTE = "payment request data"

        /**
         * Without this argument, onCreate passes null to the presenter.
         */
        fun newInstance(paymentRequestData: PaymentRequestData): PayNearMeFragment {
            val fragment = PayNearMeFragment()
            val args = Bundle()
            args.putSerializable(
                PAYMENT_REQUEST_DATA_ATTRIBUTE,
                paymentRequestData
            )
            fragment.arguments = args
            return fragment
        }
    }
}
