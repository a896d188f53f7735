/*
 * Compose spacers that take up a fixed width or height, plus named sizes taken from the theme's
 * spacing scale.
 */
package ui.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.compose.theme.AppTheme

@Composable
fun HorizontalSpacer(modifier: Modifier = Modifier, width: Dp) {
    // The caller's modifier comes first, and the width is appended to it.
    Spacer(modifier = modifier.width(width))
}

@Composable
fun HorizontalSpacerL(modifier: Modifier = Modifier) =
    HorizontalSpacer(
        modifier = modifier,
        width = AppTheme.dimensions.spacing.large
    )

@Composable
fun VerticalSpacer(modifier: Modifier = Modifier, height: Dp) {
    Spacer(modifier = modifier.height(height))
}

/**
 * Medium vertical gap whose height comes from AppTheme spacing.
 */
@Composable
fun VerticalSpacerM(modifier: Modifier = Modifier) =
    VerticalSpacer(
        modifier = modifier,
        height = AppTheme.dimensions.spacing.medium
    )

/**
 * Extra-small vertical gap, sized by the theme's extraSmall spacing.
 */
@Composable
fun VerticalSpacerXS(modifier: Modifier = Modifier) = VerticalSpacer(
    modifier = modifier,
    height = AppTheme.dimensions.spacing.extraSmall
)
