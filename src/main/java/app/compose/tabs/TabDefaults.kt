/*
 * Supplies default tab content colors from the theme; the unselected color reuses the selected
 * one.
 */
package app.compose.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.compose.theme.AppTheme

object TabDefaults {
  val selectedContentColor: Color @Composable get() = AppTheme.colors.onSurface

  val unselectedContentColor: Color @Composable get() = selectedContentColor
}
