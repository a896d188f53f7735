package app.payment

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

class AmountInputFilter : InputFilter {
    /**
     * Up to six integer digits with no leading zeros and up to two decimals, e.g. "123456.78".
     */
    private val pattern = Pattern.compile("(0|[1-9][0-9]{0,5})(\\.[0-9]{0,2})?")
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest.toString())
        result.replace(dstart, dend, source.subSequence(start, end).toString())
        val matcher = pattern.matcher(result.toString())
        // Returning "" drops the typed text; null keeps it. A deletion goes through either way.
        return if (!matcher.matches()) "" else null
    }
}
