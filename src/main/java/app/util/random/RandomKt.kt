package app.util.random

@PublishedApi
internal fun rangeErrorMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

@PublishedApi
internal fun checkRangeBounds(from: Long, until: Long) {
    // Requires until > from; e.g. from = 5, until = 5 throws IllegalArgumentException "Random
    // range is empty: [5, 5)."
    require(until > from) { rangeErrorMessage(from, until) }
}

/**
 * Floor(log2(value)) for value > 0.
 */
@PublishedApi
internal fun floorLog2(value: Int): Int = Int.SIZE_BITS - 1 - value.countLeadingZeroBits()

/**
 * Takes the most upper [bitCount] bits from given [Int] value.
 * For [bitCount] in 1..32, `takeUpperBits(bitCount)` is equivalent to `value ushr (Int.SIZE_BITS - bitCount)`;
 * for a [bitCount] of 0 the result is 0.
 */
@PublishedApi
internal fun Int.takeUpperBits(bitCount: Int): Int =
    (this).ushr(Int.SIZE_BITS - bitCount) and (-bitCount).shr(Int.SIZE_BITS - 1)
