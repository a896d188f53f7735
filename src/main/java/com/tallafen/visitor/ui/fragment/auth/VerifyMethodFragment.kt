package com.tallafen.visitor.ui.fragment.auth

import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import auth.injection.VerifyMethodFragmentBase
import app.ui.binding.FragmentVerifyMethodBinding
import app.ui.binding.DialogInputBinding
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.auth.VerifyMethodPresenter
import app.ui.ext.setupCloseMenu
import formatting.PhoneFormatter
import inputs.PhoneInput
import masking.PhoneMaskWatcher
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.state.ConnectionCheck
import views.CameraTypes

class VerifyMethodFragment :
    VerifyMethodFragmentBase(),
    CameraTypes,
    ConnectionCheck {
    @InjectPresenter
    lateinit var presenter: VerifyMethodPresenter

    /**
     * Set only between onCreateView and onDestroyView. Methods that use it call requireNotNull, so
     * they throw IllegalArgumentException outside that window.
     */
    private var binding: FragmentVerifyMethodBinding? = null

    /**
     * Holds the last email shown so the edit dialog opens prefilled with it. Null gives an empty
     * field.
     */
    private var email: String? = null

    private var phoneNumber: String? = null

    @ProvidePresenter
    fun providePresenter(): VerifyMethodPresenter {
        return presenter
    }

    override fun isConnected(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun showEmail(email: String) {
        val binding = requireNotNull(binding)
        this.email = email
        binding.textThree.text = email
    }

    override fun showPhoneNumber(phone: String) {
        val binding = requireNotNull(binding)
        phoneNumber = phone

        // Numbers longer than ten digits get optional extra digits in the mask.
        val maxZeroes = phone.length - 10
        // The clamp keeps numbers of ten digits or fewer on the plain mask, because repeat with a
        // negative count would throw.
        val zeroes = if (maxZeroes < 0) 0 else maxZeroes
        // For example, a 12-digit number gives "+1 ([000])-[000]-[000099]", and a number of 10 or
        // fewer digits gives "+1 ([000])-[000]-[0000]".
        val mask = "+1 ([000])-[000]-[0000${"9".repeat(zeroes)}]"
        val formatter = PhoneFormatter(mask)
        val input = PhoneInput(phone, phone.length)
        val output = formatter.format(input, withSuffix = true)
        binding.textFour.text = output.state.text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentVerifyMethodBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val binding = requireNotNull(binding)

        binding.toolbar.setupCloseMenu {
            presenter.onCloseClicked()
        }

        binding.textTwo.setOnClickListener {
            showPhoneDialog()
        }

        binding.textOne.setOnClickListener {
            showEmailDialog()
        }

        binding.confirmButton.setOnClickListener {
            // checkedRadioButtonId is -1 when no option is selected, and the presenter receives
            // that value unchanged.
            presenter.onConfirmClicked(binding.radioGroup.checkedRadioButtonId)
        }
    }

    private fun showEmailDialog() {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(requireContext()), null)

        // Prefills with the last email shown, or leaves the field empty if none has been shown
        // yet.
        binding.inputText.text = SpannableStringBuilder(email.orEmpty())

        val dialog =
            AlertDialog
                .Builder(requireContext())
                .setView(binding.root)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    presenter.onEmailEntered(binding.inputText.text.toString())
                }.setNegativeButton(R.string.cancel) { dialog, _ ->
                }.create()

        binding.inputText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        binding.inputLayout.hint = resources.getString(R.string.sign_label_email)

        dialog.show()
    }

    private fun showPhoneDialog() {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(requireContext()), null)

        // The prefill is set before the mask watcher is attached, so it does not go through the
        // watcher's text-change handling.
        binding.inputText.text = SpannableStringBuilder(phoneNumber.orEmpty())

        val dialog =
            AlertDialog
                .Builder(requireContext())
                .setView(binding.root)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    // Keep only the digits of the masked input.
                    val filtered =
                        buildString {
                            for (char in binding.inputText.text.toString()) {
                                if (char in '0'..'9') {
                                    append(char)
                                }
                            }
                        }
                    // Input with no digits yields an empty string, and that is still sent.
                    presenter.onPhoneEntered(filtered)
                }.setNegativeButton(R.string.cancel) { dialog, _ ->
                }.create()

        val watcher = PhoneMaskWatcher("+1 ([000]) [000]-[0000]", binding.inputText)

        binding.inputText.addTextChangedListener(watcher)
        // The same watcher handles both text edits and focus changes, so it needs both
        // registrations.
        binding.inputText.onFocusChangeListener = watcher
        binding.inputText.inputType = InputType.TYPE_CLASS_PHONE
        binding.inputText.requestFocus()

        binding.inputLayout.hint = resources.getString(R.string.phone_input_hint)
        dialog.show()
    }
}
