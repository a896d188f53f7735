package ui.component.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import theme.AppTheme
import uikit.UiKit

/**
 * Shows a spinner instead of the content while loading. The enabled state and colors stay
 * unchanged, so loading alone does not dim the button.
 */
@Composable
fun UiKit.Companion.ProgressButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = UiButtonDefaults.buttonColors(),
    enabled: Boolean = true,
    loading: Boolean = false,
    progressSize: Dp = AppTheme.dimensions.button.progress.size,
    progressStrokeWidth: Dp = AppTheme.dimensions.button.progress.strokeWidth,
    size: UiButtonDefaults.ButtonSize = UiButtonDefaults.ButtonSize.BigButtonSize,
    content: @Composable RowScope.() -> Unit
) {
        UiKit.UiButton(
            // Clicks are ignored while the progress indicator is shown.
            onClick = {
                if (!loading) {
                    onClick()
                }
            },
            modifier = modifier,
            enabled = enabled,
            shape = AppTheme.shapes.button,
            colors = colors,
            size = size,
            content = {
                if (loading) {
                    // Uses the current content color so the spinner matches the color the button
                    // gives its label.
                    CircularProgressIndicator(
                        modifier = Modifier.size(progressSize),
                        color = LocalContentColor.current,
                        strokeWidth = progressStrokeWidth
                    )
                } else {
                    content()
                }
            }
        )
    }
