/*
 * Screen where the user enters a verification code. newInstance stores an id argument, and
 * onViewCreated hands it to the presenter and wires the toolbar close, resend and verify actions
 * to it. CodeTextWatcher shows the verify button only while the field has text. The presenter
 * calls back to show an error subtitle, a warning snackbar or an info snackbar. The binding exists
 * only between onCreateView and onDestroyView, and each callback that uses it requires it to be
 * present.
 */
package com.tallafen.visitor.ui.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import auth.injection.VerifyCodeFragmentBase
import authview.VerifyCodeView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.auth.VerifyCodePresenter
import app.ui.binding.FragmentCodeVerifyBinding
import app.ext.showWarningSnackbarFromFragment
import app.util2.showSnackbar as showInfoSnackbar
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.state.ConnectionCheck
import app.ui.ext.setupCloseMenu

class VerifyCodeFragment : VerifyCodeFragmentBase(), VerifyCodeView,
    ConnectionCheck {
    private var binding: FragmentCodeVerifyBinding? = null

    @InjectPresenter
    lateinit var presenter: VerifyCodePresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding was assigned in onCreateView, which runs first.
        requireNotNull(binding).let { group ->
            presenter.setInmateId(arguments?.getString(INMATE_ID) ?: "")
            var textWatcher: CodeTextWatcher
            with(group) {
                toolbar.setupCloseMenu(::onToolbarBack)
                // The watcher holds this view's binding. It is attached to editText in the same view
                // tree, so both go away together.
                textWatcher = CodeTextWatcher(this)
                editText.addTextChangedListener(textWatcher)
                footerText.setOnClickListener(::onResendClick)
                // Passes the captured binding, so the click reads editText from this view instance.
                button.setOnClickListener {
                    onVerifyClick(this, it)
                }
            }
        }
    }

    private fun onToolbarBack() {
        presenter.onCloseClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCodeVerifyBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showErrorMessage(message: String) {
        val binding = requireNotNull(this.binding)
        // Shows the fixed failure string in the subtitle and turns it red. Nothing in this
        // fragment sets the color back.
        binding.subtitleText.text = resources.getString(R.string.account_verify_failure)
        binding.subtitleText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.red_500
            )
        )
    }

    override fun showToast(resId: Int) {
        val message = resources.getString(resId)
        showWarningSnackbarFromFragment(this, message)
    }

    /**
     * Runs the presenter's back handling and returns true whatever that handling does.
     */
    override fun isConnected(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun showSnackbar(resId: Int) {
        val message = resources.getString(resId)
        // This is the info snackbar from app.util2, imported under an alias to tell it apart from
        // the warning helper. It needs the view, so it is only valid while the view exists.
        showInfoSnackbar(message, requireView(), resources)
    }

    private fun onVerifyClick(binding: FragmentCodeVerifyBinding, view: View) {
        // The code is read from the field when the click happens, not when it was wired.
        presenter.verifyCode(binding.editText.text.toString())
    }

    private fun onResendClick(view: View) {
        presenter.onResendClick()
    }

    @ProvidePresenter
    fun providePresenter(): VerifyCodePresenter = presenter

    companion object {
        private const val INMATE_ID = "inmate id"

        /**
         * The value is stored under INMATE_ID: newInstance("abc") leads to
         * presenter.setInmateId("abc") in onViewCreated.
         */
        fun newInstance(channel: String): VerifyCodeFragment {
            val fragment = VerifyCodeFragment()
            val arguments = Bundle()
            arguments.putString(INMATE_ID, channel)
            fragment.arguments = arguments
            return fragment
        }
    }
}
