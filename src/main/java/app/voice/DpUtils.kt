/*
 * Converts dp to pixels by scaling with densityDpi / 160; at 480 dpi, 10 dp gives 30 px.
 */
package app.voice

import android.content.res.Resources

internal fun dpToPx(dp: Int): Float {
    return convertDp(dp)
}

private fun convertDp(dp: Int): Float {
    return dp * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DEFAULT_DPI)
}

const val DEFAULT_DPI = 160
