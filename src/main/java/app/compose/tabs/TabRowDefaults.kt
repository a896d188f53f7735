/*
 * Supplies tab row defaults for container, content and indicator colors and the indicator shape,
 * each read through a @Composable getter so it follows the current AppTheme.
 */
package app.compose.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.compose.theme.AppTheme

object TabRowDefaults {
  val containerColor: Color @Composable get() = AppTheme.colors.surface

  val contentColor: Color @Composable get() = AppTheme.colors.onSurface

  val indicatorColor: Color @Composable get() = AppTheme.colors.primary

  val indicatorShape: Shape @Composable get() = AppTheme.shapes.corner.small
}
