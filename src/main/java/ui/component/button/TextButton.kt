package ui.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.component.Components

/** A flat button showing its text in the theme's primary colour, for dialog actions. */
@Composable
fun Components.TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable () -> Unit,
) {
    androidx.compose.material3.TextButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        text()
    }
}
