/*
 * Assigns shapes to components: dialog, button and text field reuse RoundedShapes xl, m and l,
 * while chip builds its own 8 dp corner.
 */
package home.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

data class TallaFenShapes(
    val roundedShapes: RoundedShapes = RoundedShapes(),
    val dialog: Shape = RoundedShapes().xl,
    val button: Shape = RoundedShapes().m,
    val chip: Shape = RoundedCornerShape(Dp(8f)),
    val textField: Shape = RoundedShapes().l
)
