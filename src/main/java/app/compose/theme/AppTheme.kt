package app.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The app's design values for the Compose screens: colours from the Material colour scheme in
 * force, and the app's spacing, type and shapes.
 */
object AppTheme {
    val colors: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme

    val spacing = Spacing()

    val dimensions = Dimensions()

    val typography = Typography()

    val shapes = Shapes()

    class Spacing(val content: Sizes = Sizes(small = 8.dp, medium = 16.dp, large = 24.dp))

    class Dimensions(val spacing: Sizes = Sizes(small = 8.dp, medium = 16.dp, large = 24.dp))

    class Sizes(val small: Dp, val medium: Dp, val large: Dp, val extraSmall: Dp = small / 2)

    class Typography(
        val body: Body = Body(),
        val label: Label = Label(),
        val inmate: Titles = Titles(),
        val visitor: Titles = Titles(),
    )

    class Titles(val title: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Medium))

    class Body(
        val regular: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 22.sp),
        val medium: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium),
    )

    class Label(val large: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium))

    class Shapes(val corner: Corners = Corners())

    class Corners(val small: Shape = RoundedCornerShape(4.dp))
}

/**
 * Puts the Material theme under a screen, so that AppTheme's colours and the Material components
 * follow it.
 */
@Composable
fun ConformingTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
