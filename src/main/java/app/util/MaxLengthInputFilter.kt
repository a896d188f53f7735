/*
 * Limits an editable field to maxLength by measuring, with countCharacters, the whole text an edit
 * would produce. An edit that fits is accepted; otherwise the inserted text is trimmed or dropped.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned
import app.ext.countCharacters

class MaxLengthInputFilter(private val maxLength: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        sourceStart: Int,
        sourceEnd: Int,
        dest: Spanned,
        destStart: Int,
        destEnd: Int
    ): CharSequence? {

        val beforeInsertion = dest.subSequence(0, destStart).toString()
        val insertion = source.subSequence(sourceStart, sourceEnd).toString()
        val afterInsertion = dest.subSequence(destEnd, dest.length).toString()

        val textAfterInsertion = "$beforeInsertion$insertion$afterInsertion"
        val lenAfterInsertion = textAfterInsertion.countCharacters()

        return when {
            // Over the limit, a Spanned source is cut to the room left, which is measured in
            // UTF-16 chars of the surrounding text rather than by countCharacters; any other
            // source is dropped whole. Example: with maxLength 5, existing "abc" and a Spanned
            // paste "xyz" counted as 6, the room is 5-3-0=2, so "xy" is kept.
            lenAfterInsertion > maxLength -> when {
                (source is Spanned) -> {
                    val maxSourceLen = (maxLength - beforeInsertion.length - afterInsertion.length).coerceAtLeast(0)
                    source.subSequence(sourceStart, sourceEnd).take(maxSourceLen)
                }
                else -> ""
            }
            else -> {
                null  // no filter
            }
        }
    }
}
