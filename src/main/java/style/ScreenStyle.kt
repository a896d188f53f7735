package style

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** How a screen is laid on the window: the colour behind its content. */
enum class ScreenStyle {
    /** The theme's background colour. */
    Default;

    val background: Color
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.background
}
