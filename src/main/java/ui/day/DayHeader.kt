/*
 * Renders a day string as large label text with medium theme padding.
 */
package ui.day

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.theme.AppTheme

@Composable
fun DayHeader(day: String, modifier: Modifier = Modifier) {
    val spacing = AppTheme.dimensions.spacing
    val typography = AppTheme.typography
    // The caller's modifier comes first in the chain, so its settings wrap outside this padding.
    Text(
        text = day,
        style = typography.label.large,
        modifier = modifier.padding(spacing.medium)
    )
}
