/*
 * Defines four rounded-corner shapes of 4, 6, 8 and 12 dp. Each field defaults to a companion
 * constant, and any one can be overridden through the data-class constructor.
 */
package home.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

data class RoundedShapes(
    val s: RoundedCornerShape = RoundedCornerShape(smallSize),
    val m: RoundedCornerShape = RoundedCornerShape(mediumSize),
    val l: RoundedCornerShape = RoundedCornerShape(largeSize),
    val xl: RoundedCornerShape = RoundedCornerShape(extraLargeSize)
) {
    companion object {
        private val smallSize = Dp(4f)
        private val mediumSize = Dp(6f)
        private val largeSize = Dp(8f)
        private val extraLargeSize = Dp(12f)
    }
}
