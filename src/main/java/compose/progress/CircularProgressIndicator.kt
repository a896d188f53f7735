package compose.progress

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import compose.component.Theme
import compose.theme.AppTheme
import ui.theme.ProgressStyle

@Composable
fun Theme.Companion.CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.PRIMARY,
    trackColor: Color = AppTheme.colors.PROGRESS_TRACK,
    strokeCap: StrokeCap = StrokeCap.Round,
    style: ProgressStyle = AppTheme.dimen.screenProgress.progress,
) {
    // Diameter and stroke width both come from one ProgressStyle. The size is applied after the
    // caller's modifier, so the caller's constraints take precedence.
    CircularProgressIndicator(
        modifier = modifier.size(style.size),
        color = color,
        strokeWidth = style.width,
        trackColor = trackColor,
        strokeCap = strokeCap,
    )
}
