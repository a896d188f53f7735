/*
 * Supplies the default snackbar style as a static composition local, built from the
 * SnackbarDefaults colors and 4 dp rounded corners.
 */
package app.snackbar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import app.theme.SnackbarDefaults

object SnackbarStyles {
    /**
     * The factory runs only when no provider sets this local, so reads without a provider get the
     * default style.
     */
    val defaultStyle = staticCompositionLocalOf { createDefaultStyle() }

    private fun createDefaultStyle(): ColorSanackbarStyle {
        return ColorSanackbarStyle(
            colors = SnackbarDefaults.colors(),
            shape = RoundedCornerShape(4.dp)
        )
    }
}
