/*
 * Pairs the snackbar color sets with the container shape that Components.Snackbar uses.
 */
package app.snackbar

import androidx.compose.ui.graphics.Shape
import app.theme.SnackbarColors

data class ColorSanackbarStyle(
    val colors: SnackbarColors,
    val shape: Shape
)
