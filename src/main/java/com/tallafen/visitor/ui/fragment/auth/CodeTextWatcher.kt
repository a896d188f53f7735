/*
 * Shows the binding's button while the code field holds any text and hides it when the field is
 * empty. Only afterTextChanged does anything.
 */
package com.tallafen.visitor.ui.fragment.auth

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.FragmentCodeVerifyBinding
import util.hide
import util.show

class CodeTextWatcher(private val binding: FragmentCodeVerifyBinding) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // For a null Editable, toString() returns "null", which counts as non-empty, so the button
        // is shown.
        if (s.toString().isNotEmpty()) {
            binding.button.show()
        } else {
            binding.button.hide()
        }
    }
}
