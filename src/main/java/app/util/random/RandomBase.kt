package app.util.random

import app.util.platform.platformImplementations
import java.io.Serializable

abstract class RandomBase {

    /** Returns an [Int] whose lowest [bitCount] bits are taken from a pseudo-random sequence. */
    abstract fun nextBits(bitCount: Int): Int

    /** Returns an [Int] number from a pseudo-random sequence. */
    abstract fun nextInt2(): Int

    /** Returns a non-negative [Int] number below the given [until] bound from a pseudo-random sequence. */
    abstract fun nextIntUntil(until: Int): Int

    /** Returns a [Long] number from a pseudo-random sequence. */
    abstract fun nextLong2(): Long

    /**
     * Returns a value in [from, until) and throws when until <= from.
     */
    open fun nextLongInRange(from: Long, until: Long): Long {
        checkRangeBounds(from, until)

        val n = until - from

        // until - from wraps negative when the span exceeds Long.MAX_VALUE, e.g. from =
        // Long.MIN_VALUE, until = 1.
        return if (n > 0) {
            val nextLong = nextLongImpl(n)
            from + nextLong
        } else {
            // The range size overflowed, so draw until a value falls into the range
            var rnd: Long
            do {
                rnd = nextLong2()
            } while(rnd !in from until until)
            rnd
        }
    }

    private fun nextLongImpl(n: Long): Long {
        var r: Long

        // -n and n keeps only the lowest set bit, so equality holds only for powers of two.
        if ((-n and n) == n) {
            // n is a power of two
            val nLow = n.toInt()
            val nHigh = (n ushr 32).toInt()

            r = when {
                // n below 2^32 needs log2(n) random bits, e.g. n = 8 takes 3 bits, giving 0..7.
                nLow != 0 -> {
                    val low = nextBits(floorLog2(nLow)).toLong() and 0xFFFFFFFFL
                    low
                }
                // n = 2^(32+k) with k >= 1 takes k high bits plus 32 low bits.
                nHigh != 1 -> {
                    val high = nextBits(floorLog2(nHigh)).toLong() shl 32
                    val low = nextInt2().toLong() and 0xFFFFFFFFL
                    high + low
                }
                else -> {
                    // n = 2^32 exactly, so all 32 bits of one draw are used.
                    val seed = nextInt2()
                    val low = seed.toLong() and 0xFFFFFFFFL
                    low
                }
            }
        } else {
            var bits: Long
            var value: Long
            do {
                // ushr 1 keeps the draw non-negative before the remainder is taken.
                bits = nextLong2() ushr 1
                value = bits % n
            } while (bits - value + (n - 1) < 0L)
            r = value
        }
        return r
    }

    /**
     * A builtin implementation of [RandomBase] for the current platform.
     */
    companion object Default
        : RandomBase(), Serializable {

        // Every call delegates to this one platform instance, created when the companion
        // initializes.
        private val defaultRandom: RandomBase = platformImplementations.defaultPlatformRandom()
        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)
        override fun nextInt2(): Int = defaultRandom.nextInt2()
        override fun nextIntUntil(until: Int): Int = defaultRandom.nextIntUntil(until)
        override fun nextLong2(): Long = defaultRandom.nextLong2()
        override fun nextLongInRange(from: Long, until: Long): Long = defaultRandom.nextLongInRange(from, until)
    }
}
