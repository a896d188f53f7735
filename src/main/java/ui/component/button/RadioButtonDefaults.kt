/*
 * Supplies the factory for RadioButtonColors, giving each color a default from the current
 * MaterialTheme color scheme or Color. Any single color can be overridden on its own. Because the
 * function is Composable, the defaults are read from the theme active at the call site.
 */
package ui.component.button

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object RadioButtonDefaults {
    /**
     * Each argument maps one-to-one onto the constructor parameter of the same name, with no value
     * altered.
     */
    @Composable
    fun colors(
        selectedColor: Color = MaterialTheme.colorScheme.S(),
        unselectedColor: Color = Color.e(),
        disabledSelectedColor: Color = Color.e(),
        disabledUnselectedColor: Color = Color.e(),
        disabledBorderColor: Color = MaterialTheme.colorScheme.l(),
        disabledIconColor: Color = MaterialTheme.colorScheme.x()
    ): RadioButtonColors = RadioButtonColors(
        selectedColor = selectedColor,
        unselectedColor = unselectedColor,
        disabledSelectedColor = disabledSelectedColor,
        disabledUnselectedColor = disabledUnselectedColor,
        disabledBorderColor = disabledBorderColor,
        disabledIconColor = disabledIconColor
    )
}
