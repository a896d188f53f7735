/*
 * Moxy-backed sign-in screen that inflates its view binding, hosts Compose content, and forwards
 * clicks, focus changes and editor actions to the presenter. The presenter calls back to show
 * loading or status styling. A submit from the button or from the presenter's onSubmitRequested
 * takes the same path: move focus, call onFragmentStop, then hand the email and password text to
 * the presenter. updateStatus picks the success or error look from the device's current network
 * state.
 */
package com.tallafen.visitor.ui.fragment.auth

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import authfragment.SignInContent
import auth.injection.SignInFragmentBase
import authview.SignInView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter
import databinding.SignInBinding
import fragments.onFragmentStop
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class SignInFragment : SignInFragmentBase(), SignInView {
    /**
     * Non-null only between onCreateView and onDestroyView. The presenter-driven methods use
     * ?.let, so they do nothing while there is no view.
     */
    private var binding: SignInBinding? = null

    @InjectPresenter
    lateinit var presenter: SignInPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SignInBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Listeners are set again on every resume. Each setter replaces the previous listener, so
     * repeated resumes do not stack them.
     */
    override fun onResume() {
        super.onResume()
        val binding = requireNotNull(this.binding)
        binding.focusInput.requestFocus()
        binding.forgotPasswordView.setOnClickListener(presenter::onForgotPasswordClick)
        binding.signUpView.setOnClickListener(presenter::onSignUpClick)
        binding.termsView.setOnClickListener(presenter::onTermsClick)
        binding.helpView.setOnClickListener(presenter::onHelpClick)
        binding.submitButton.setOnClickListener(::onSubmitClick)
        binding.emailInput.setOnFocusChangeListener(presenter::onFocusChange)
        binding.passwordInput.setOnFocusChangeListener(presenter::onFocusChange)
        binding.passwordInput.setOnEditorActionListener(presenter::onEditorAction)
    }

    override fun updateStatus() {
        if (isNetworkAvailable()) {
            showSuccessStatus()
        } else {
            showErrorStatus()
        }
    }

    /**
     * Hides the status row and sets both input cards back to white.
     */
    override fun resetStatus() {
        binding?.let {
            it.statusLayout.isVisible = false
            it.emailCard.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.white)
            )
            it.passwordCard.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.white)
            )
        }
    }

    private fun setupComposeContent() {
        // Called from onViewCreated, after onCreateView has assigned binding.
        requireNotNull(binding).composeView.setContent(SignInContent.content)
    }

    /**
     * Shows the error text and turns both cards red. showSuccessStatus and resetStatus set them
     * back to white.
     */
    private fun showErrorStatus() {
        binding?.let {
            it.statusText.text = resources.getString(R.string.error)
            it.statusLayout.isVisible = true
            it.emailCard.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.red_500)
            )
            it.passwordCard.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.red_500)
            )
        }
    }

    override fun showLoading(isLoading: Boolean) {
        binding?.submitButton?.setProgressVisible(isLoading)
    }

    override fun onSubmitRequested() {
        submitSignIn()
    }

    private fun showSuccessStatus() {
        binding?.let {
            it.statusText.text = resources.getString(R.string.success)
            it.statusLayout.isVisible = true
            it.emailCard.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.white)
            )
            it.passwordCard.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.white)
            )
        }
    }

    /**
     * The context is nullable, but the cast is non-null. A call while detached therefore throws
     * rather than returning false. A missing active network gives false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivity = context?.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val activeNetwork = connectivity.activeNetworkInfo
        return activeNetwork?.isConnected ?: false
    }

    private fun onSubmitClick(view: View) {
        submitSignIn()
    }

    private fun submitSignIn() {
        binding?.let {
            it.focusInput.requestFocus()
            onFragmentStop(this)
            // The Editable contents are passed at call time, and the presenter gets them as
            // CharSequence.
            presenter.signIn(
                it.emailInput.text,
                it.passwordInput.text
            )
        }
    }

    @ProvidePresenter
    fun providePresenter(): SignInPresenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeContent()
    }
}
