package home.theme

import Y.f_2
import Y.g_2
import r1.h_2

data class RoundedShapes(
    val s: f_2 = g_2.c(smallSize),
    val m: f_2 = g_2.c(mediumSize),
    val l: f_2 = g_2.c(largeSize),
    val xl: f_2 = g_2.c(extraLargeSize)
) {
    companion object {
        /**
         * The four sizes are built once here and shared by every instance that keeps the defaults.
         */
        private val smallSize = h_2.k(4f)
        private val mediumSize = h_2.k(6f)
        private val largeSize = h_2.k(8f)
        private val extraLargeSize = h_2.k(12f)
    }
}
