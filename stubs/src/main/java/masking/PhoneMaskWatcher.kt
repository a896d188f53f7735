/*
 * Stand-in for the text-change listener of RedMadRobot's input-mask library (not served): keeps an
 * EditText's text in the mask's form as the user types, and shows the mask's leading literals when
 * the field takes focus.
 */
package masking

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import formatting.PhoneFormatter
import inputs.PhoneInput

class PhoneMaskWatcher(mask: String, private val field: EditText) : TextWatcher, View.OnFocusChangeListener {
    private val formatter = PhoneFormatter(mask)
    private var deleting = false
    private var editing = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        deleting = count > after
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        // While deleting, literals after the last digit are not written back, so they can be erased.
        val text = formatter.format(PhoneInput(s.toString(), s.length), !deleting).state.text
        if (text != s.toString()) {
            editing = true
            s.replace(0, s.length, text)
            editing = false
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val text = formatter.format(PhoneInput(field.text.toString(), field.length()), true).state.text
            field.setText(text)
            field.setSelection(text.length)
        }
    }
}
