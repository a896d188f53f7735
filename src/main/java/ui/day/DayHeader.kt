package ui.day

import androidx.compose.foundation.layout.g
import androidx.compose.runtime.Composable
import j0.b
import theme.AppTheme
import z0.i_2

@Composable
fun DayHeader(day: String, modifier: i_2 = i_2) {
    val spacing = AppTheme.c().b()
    val typography = AppTheme.e().e()
    b(
        text = day,
        style = typography.d(),
        modifier = modifier.g(spacing.a())
    )
}
