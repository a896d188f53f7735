/*
 * Wraps the Material 3 Tab as an extension on Components, passing every argument through unchanged
 * except text, which is drawn inside ProvideTextStyle so the caller's text uses the theme's large
 * label style.
 */
package app.compose.tabs

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ui.component.Components
import app.compose.theme.AppTheme

/**
 * Colors default to TabDefaults, where the unselected color equals the selected one, so tabs
 * differ by nothing but the indicator unless colors are passed; interactionSource is remembered
 * per call site if omitted.
 */
@Composable
fun Components.Tab(
    selected: Boolean,
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    selectedContentColor: Color = TabDefaults.selectedContentColor,
    unselectedContentColor: Color = TabDefaults.unselectedContentColor,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) =
    androidx.compose.material3.Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        text = {
          ProvideTextStyle(
              value = AppTheme.typography.label.large,
              content = { text() },
          )
        },
        icon = icon,
        selectedContentColor = selectedContentColor,
        unselectedContentColor = unselectedContentColor,
        interactionSource = interactionSource,
    )
