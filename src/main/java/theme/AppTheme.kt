package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.tallafen.visitor.R

/**
 * Puts the app's colour scheme (its primary and accent colours on a white screen) under a Compose
 * screen, so the Material components and AppTheme.colors follow it.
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
        content = content,
    )
}
