/*
 * Gives each thread its own lazily created java.util.Random, which AbstractPlatformRandom then
 * uses for every draw.
 */
package app.util.random

import java.util.Random

internal class PlatformRandom
    : AbstractPlatformRandom() {

    private val randomHolder = RandomThreadLocal()

    override val random: Random
        get() = randomHolder.get()

    private class RandomThreadLocal
        : ThreadLocal<Random>() {

        override fun initialValue(): Random = Random()
    }
}
