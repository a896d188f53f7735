/*
 * Rounds a Float to the nearest Int, and a NaN input throws IllegalArgumentException.
 */
package numeric

class RoundingHelper private constructor() : NumericBase() {
    companion object {
        fun roundChecked(value: Float): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }
    }
}
