/*
 * Converts dp to pixels from the system display density.
 */
package hint

import android.content.res.Resources
import android.util.DisplayMetrics

fun dpToPx(dp: Int): Float {
    val density = Resources.getSystem().displayMetrics.densityDpi.toFloat()
    // DENSITY_DEFAULT is 160, so at 480 dpi 10 dp gives 30 px.
    return dp * (density / DisplayMetrics.DENSITY_DEFAULT)
}
