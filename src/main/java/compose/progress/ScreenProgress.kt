/*
 * Fills its area with a centered progress spinner and a click catcher that keeps touches from
 * reaching content underneath. When visible is true a scrim at 20 percent alpha is drawn behind
 * the spinner; the spinner and the click catching are applied either way.
 */
package compose.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.compose.theme.AppTheme
import ui.component.Components

@Composable
fun Components.ScreenProgress(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
) {
    val interactionSource = MutableInteractionSource()
    Box(
        modifier = modifier.fillMaxSize()
            .then(
                if (visible) {
                    Modifier.background(AppTheme.colors.scrim.copy(alpha = 0.2f))
                } else {
                    Modifier
                },
            )
            // Swallows clicks so that content below the progress overlay can't be touched
            .composed {
                // Remember inside composed keeps the first interaction source across
                // recompositions, and a null indication means swallowed clicks show no ripple.
                clickable(
                    interactionSource = remember { interactionSource },
                    indication = null,
                    onClick = EmptyClickAction(),
                )
            },
        contentAlignment = Alignment.Center
    ) {
        Components.CircularProgressIndicator()
    }
}
