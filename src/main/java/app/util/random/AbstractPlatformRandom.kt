/*
 * Adapts a subclass-supplied java.util.Random to RandomBase, and nextBits keeps only the upper
 * bitCount bits of a single nextInt draw.
 */
package app.util.random

import java.util.Random

abstract class AbstractPlatformRandom
    : RandomBase() {

    abstract val random: Random

    override fun nextBits(bitCount: Int): Int =
        random.nextInt().takeUpperBits(bitCount)

    override fun nextInt2(): Int = random.nextInt()

    override fun nextIntUntil(until: Int): Int = random.nextInt(until)

    override fun nextLong2(): Long = random.nextLong()
}
