/*
 * Converts dp to pixels with the system screen density, truncating: 10 dp at 480 dpi gives 30 px.
 */
package app.ui.ext

import android.content.res.Resources
import android.util.DisplayMetrics

fun dpToPx(dp: Int): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    return (dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
}
