/*
 * Wraps a Material 3 Button so that, while loading is true, a circular progress indicator replaces
 * the caller's content and clicks are dropped. When loading is false it acts as a plain button.
 * The indicator's size and stroke come from progressSize and progressStrokeWidth.
 */
package ui.component.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.component.Components

@Composable
fun Components.ProgressButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    enabled: Boolean = true,
    loading: Boolean = false,
    progressSize: Dp = 24.dp,
    progressStrokeWidth: Dp = 2.dp,
    content: @Composable RowScope.() -> Unit
) {
        // The enabled flag is passed through untouched, so a loading button keeps its enabled look
        // while its clicks are ignored.
        Button(
            // Clicks are ignored while the progress indicator is shown.
            onClick = {
                if (!loading) {
                    onClick()
                }
            },
            modifier = modifier,
            enabled = enabled,
            colors = colors,
            content = {
                if (loading) {
                    // Inside the Button's content slot, LocalContentColor holds the button's
                    // content color, so the spinner matches the label color for both enabled and
                    // disabled states.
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
