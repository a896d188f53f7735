package app.funds

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class AmountInputFilter : InputFilter {
	
	// Allowed pattern:
	// Either a single 0 or up to 6 digits not starting with 0 before the decimal point
	// Optional decimal part with max 2 digits
	private val pattern : Pattern =
		Pattern.compile("(0|[1-9][0-9]{0,5})(\\.[0-9]{0,2})?")
	
	override fun filter(
		source: CharSequence,
		start: Int,
		end: Int,
		dest: Spanned,
		dstart: Int,
		dend: Int
		): CharSequence? {
		
		// Build the resulting text after insertion
		val result = StringBuilder(dest.toString())
		result.replace(dstart, dend, source.subSequence(start, end).toString())
		
		// Rule 1: A leading zero is checked by the pattern itself, so "05" is rejected
		
		// Rule 2: Validate against main pattern
		val matcher = pattern.matcher(result.toString())
		
		// Returning "" drops the inserted text and null keeps it; deletions always go through
		// since their source is empty.
		return if (!matcher.matches()) {
			""
		} else {
			null
		}
	}
}
