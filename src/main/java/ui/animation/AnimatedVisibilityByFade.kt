/*
 * Wraps Compose AnimatedVisibility so the content fades in when visible becomes true and fades out
 * when it becomes false, using default fade specs.
 */
package ui.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AnimatedVisibilityByFade(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Positional arguments are visible, modifier, enter and exit; content is passed by name
    // because label comes before it.
    AnimatedVisibility(
        visible,
        modifier,
        fadeIn(),
        fadeOut(),
        content = content
    )
}
