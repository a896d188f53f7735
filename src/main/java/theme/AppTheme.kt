package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.tallafen.visitor.R
import navigation.LocalNavigator
import navigation.MessageNavigator
import screenevent.ProvideCrossScreenConsumer

/**
 * Puts the app's colour scheme (its primary and accent colours on a white screen) under a Compose
 * screen, so the Material components and AppTheme.colors follow it, and gives the screen the
 * message navigator and the cross-screen event consumer that its events go to.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.primary),
            secondary = colorResource(R.color.colorAccent),
            background = Color.White,
            surface = Color.White,
        ),
    ) {
        CompositionLocalProvider(LocalNavigator provides MessageNavigator(LocalContext.current)) {
            ProvideCrossScreenConsumer(content)
        }
    }
}
