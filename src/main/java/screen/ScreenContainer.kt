package screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import style.ScreenStyle

/** Fills the screen with the style's background, and draws the content on it. */
@Composable
fun ScreenContainer(style: ScreenStyle, content: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize(), color = style.background, content = content)
}
