/*
 * Draws a centered empty-state screen from up to four slots stacked in a column: an icon, a first
 * line, and optional second and third lines. BasicScreenPlaceholder takes the slots as
 * composables, while Components.ScreenPlaceholder turns plain strings into centered Text slots and
 * a Painter into a 90 dp Icon with no content description. Both read their colors from the one
 * ColorScheme passed down.
 */
package placeholder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.component.Components
import app.compose.theme.AppTheme
import ui.spacer.VerticalSpacerM
import ui.spacer.VerticalSpacerXS

/**
 * Базовая заглушка экрана: иконка и до трёх строк, выровненные по центру.
 */
@Composable
fun BasicScreenPlaceholder(
    firstLine: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit = { Spacer(modifier = Modifier.size(90.dp)) },
    secondLine: @Composable (() -> Unit)? = null,
    thirdLine: @Composable (() -> Unit)? = null,
    colors: ColorScheme = AppTheme.colors,
) {
    // Surface paints the background and sets onBackground as the default content color, so any
    // slot that sets no color of its own draws in onBackground.
    Surface(
        color = colors.background,
        contentColor = colors.onBackground,
    ) {
        // The caller's modifier gets large padding here on the inner Box, not on the Surface, and
        // the Box centers the column in whatever space that modifier gives it.
        Box(
            modifier = modifier.padding(AppTheme.dimensions.spacing.large),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                icon()
                // This gap is always drawn, even when the icon is the default empty 90 dp Spacer.
                VerticalSpacerM()
                // Only the first line gets body.medium through ProvideTextStyle, and its color
                // stays the Surface's onBackground.
                ProvideTextStyle(AppTheme.typography.body.medium) {
                    firstLine()
                }
                // A null second line adds neither its content nor its extra-small spacer, so no
                // empty gap is left.
                if (secondLine != null) {
                    VerticalSpacerXS()
                    // The second line gets the dimmer onSurfaceVariant color and body.medium
                    // through locals, which a Text inside it uses unless it sets its own.
                    CompositionLocalProvider(
                        LocalContentColor provides colors.onSurfaceVariant,
                        LocalTextStyle provides AppTheme.typography.body.medium,
                    ) {
                        secondLine()
                    }
                }
                // The third line gets no text style or color of its own here and keeps whatever
                // the surrounding composition provides.
                if (thirdLine != null) {
                    VerticalSpacerM()
                    thirdLine()
                }
            }
        }
    }
}

/**
 * Заглушка в дизайн-теме приложения с текстовыми сообщениями и иконкой.
 */
@Composable
fun Components.ScreenPlaceholder(
    firstLine: String,
    icon: Painter,
    modifier: Modifier = Modifier,
    thirdLine: @Composable (() -> Unit)? = null,
    secondLine: String? = null,
    colors: ColorScheme = AppTheme.colors,
) = BasicScreenPlaceholder(
    firstLine = { Text(text = firstLine, textAlign = TextAlign.Center) },
    modifier = modifier,
    icon = {
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(90.dp, 90.dp)
        )
    },
    secondLine = secondLine?.let { @Composable { Text(text = it, textAlign = TextAlign.Center) } },
    thirdLine = thirdLine,
    colors = colors,
)
