package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import navigation.LocalNavigator
import navigation.MessageNavigator
import screenevent.ProvideCrossScreenConsumer
import theme.color.ColorScheme
import theme.color.scheme

object AppTheme {
    /** The app's colour scheme in force: the provided one, else the ColorTokens defaults. */
    @Composable
    @ReadOnlyComposable
    fun colorScheme(): ColorScheme = scheme.current
}

/**
 * Puts the app's colour scheme under a Compose screen, so the Material components and
 * AppTheme.colors follow it, and gives the screen the message navigator and the cross-screen event
 * consumer that its events go to.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = AppTheme.colorScheme()
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colors.getPrimary(),
            onPrimary = colors.getOnPrimary(),
            secondary = colors.getSecondary(),
            onSecondary = colors.getOnSecondary(),
            background = colors.getBackground(),
            onBackground = colors.getOnBackground(),
            surface = colors.getSurface(),
            onSurface = colors.getOnSurface(),
            error = colors.getError(),
            onError = colors.getOnError(),
        ),
    ) {
        CompositionLocalProvider(LocalNavigator provides MessageNavigator(LocalContext.current)) {
            ProvideCrossScreenConsumer(content)
        }
    }
}
