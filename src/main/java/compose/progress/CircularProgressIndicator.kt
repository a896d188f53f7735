/*
 * Draws a themed circular progress spinner whose diameter and stroke width both come from one
 * ProgressStyle.
 */
package compose.progress

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import ui.component.Components
import ui.theme.ProgressStyle

@Composable
fun Components.CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primary,
    trackColor: Color = AppTheme.colors.surfaceVariant,
    strokeCap: StrokeCap = StrokeCap.Round,
    style: ProgressStyle = ProgressStyle(size = 48.dp, width = 4.dp),
) {
    // The style's size is appended after the caller's modifier and its width becomes the stroke,
    // so defaults give a 48dp ring with a 4dp round-capped stroke.
    CircularProgressIndicator(
        modifier = modifier.size(style.size),
        color = color,
        strokeWidth = style.width,
        trackColor = trackColor,
        strokeCap = strokeCap,
    )
}
