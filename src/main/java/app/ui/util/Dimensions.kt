/*
 * Converts dp to whole pixels; 10dp at 480dpi gives 30.
 */
package app.ui.util

import android.content.res.Resources
import android.util.DisplayMetrics

fun dpToPx(dp: Int): Int = (dp * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
