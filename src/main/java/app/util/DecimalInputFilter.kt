/*
 * Restricts an editable text field to non-negative decimals. On each edit it builds the whole text
 * the edit would produce and checks it against one pattern: a bare 0 or up to six digits with no
 * leading zero, optionally followed by a dot and up to two digits.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter : InputFilter {

    companion object {
        const val MAX_LENGTH = 8
    }

    // Patterns:
    //
    // Def. [1 - 9] = [1, 2, 3, 4, 5, 6, 7, 8, 9]
    // Def. [0 - 9] = [0, 1, 2, 3, 4, 5, 6, 7, 8, 9]
    //
    // 0 -OR- ([1 - 9] + [0 - 9]{0,5}) + dot + [0 - 9]{0,2}
    //
    private val pattern = Pattern.compile(
        "(" +
            "0|[1-9][0-9]{0,5}" +
        ")" +
        "(\\." + "[0-9]{0,2}" + ")?"
    )

    override fun filter(
        source: CharSequence,
        sourceStart: Int,
        sourceEnd: Int,
        dest: Spanned,
        destStart: Int,
        destEnd: Int
    ): CharSequence? {

        val beforeInsertion = dest.subSequence(0, destStart)
        val insertion = source.subSequence(sourceStart, sourceEnd)
        val afterInsertion = dest.subSequence(destEnd, dest.length)

        // Example: dest "12.3" with "4" inserted at the end gives "12.34", which matches; a
        // further "5" gives "12.345", which has three decimals and is rejected.
        val textAfterInsertion = "$beforeInsertion$insertion$afterInsertion"

        val matcher = pattern.matcher(textAfterInsertion)

        if (!matcher.matches()) {
            // An empty result drops only the inserted characters; the replaced range of dest is
            // still removed, so deleting "1" from "105" leaves "05" even though it does not match.
            return ""
        }

        // no filter
        return null
    }
}
