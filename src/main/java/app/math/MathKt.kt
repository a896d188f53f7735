/*
 * Holds sign and rounding helpers. The rounding helpers throw on NaN, where Math.round would
 * return 0.
 */
package app.math

inline fun Int.signOf(): Int = Integer.signum(this)

inline fun Long.signOf(): Int = java.lang.Long.signum(this)

inline fun Float.roundToInt(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}

inline fun Double.roundToLong(): Long {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}

/**
 * Widening to Double lets large Floats round to the full Long range.
 */
inline fun Float.roundToLong(): Long = toDouble().roundToLong()
