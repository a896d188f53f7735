/*
 * Extension form of RoundingHelper.roundChecked; a NaN receiver throws there too.
 */
package numeric

fun Float.roundChecked(): Int = RoundingHelper.roundChecked(this)
