package util

// Bit-level initial estimate, refined by two Newton iterations.
fun cubeRoot(x: Float): Float {
    var y = Float.fromBits(((x.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    // Each step moves y by a third of (y - x/y²), the Newton update for y³ = x.
    y -= 1.0f / 3.0f * (y - x / (y * y))
    return y - 1.0f / 3.0f * (y - x / (y * y))
}

fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (1 - fraction) * start + fraction * stop
}

fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    // The scaled difference is rounded, not the sum: lerpInt(0, 10, 0.25f) gives 3, since 2.5
    // rounds up.
    return start + Math.round((stop - start).toDouble() * fraction).toInt()
}

/** Maps value from the range start..end onto outStart..outEnd, clamped to the output range. */
fun mapRange(value: Int, start: Float, end: Float, outStart: Float, outEnd: Float): Float {
    if (end == start) return outEnd
    return lerp(outStart, outEnd, ((value - start) / (end - start)).coerceIn(0f, 1f))
}
