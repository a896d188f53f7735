/*
 * Renders a Material 3 snackbar using the shape from the style in SnackbarStyles.defaultStyle. Its
 * colors come from that style's color sets, picked by the kind of message being shown. Snackbar
 * does the drawing, and colors() chooses the color set.
 */
package app.snackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.SnackbarColorSet
import app.theme.SnackbarType
import ui.component.Components

@Composable
fun Components.Snackbar(
    data: SnackbarData,
    modifier: Modifier = Modifier
) {
    val style = SnackbarStyles.defaultStyle.current
    val colors = data.colors()
    androidx.compose.material3.Snackbar(
        snackbarData = data,
        modifier = modifier,
        actionOnNewLine = false,
        shape = style.shape,
        containerColor = colors.containerColor,
        contentColor = colors.contentColor,
        actionColor = colors.actionContentColor
    )
}

@Composable
fun SnackbarData.colors(): SnackbarColorSet {
    val style = SnackbarStyles.defaultStyle.current
    // Chooses by the runtime type of the visuals. Visuals that implement a SnackbarType kind get
    // that kind's set, and any other visuals fall back to neutral.
    return when (visuals) {
        is SnackbarType.Neutral -> style.colors.neutral
        is SnackbarType.Success -> style.colors.success
        is SnackbarType.Warning -> style.colors.warning
        is SnackbarType.Error   -> style.colors.error
        is SnackbarType.Info    -> style.colors.info
        else                    -> style.colors.neutral
    }
}
