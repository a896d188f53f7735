/*
 * Holds the colors for the radio button. The four private colors reach Material only through
 * toMaterial. disabledBorderColor and disabledIconColor are public because RadioButton also uses
 * them to tint supporting and label text. The internal constructor limits creation to this module,
 * such as through RadioButtonDefaults.colors.
 */
package ui.component.button

import androidx.compose.material3.RadioButtonColors as MaterialRadioButtonColors
import androidx.compose.material3.RadioButtonDefaults as MaterialRadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class RadioButtonColors internal constructor(
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val disabledSelectedColor: Color,
    private val disabledUnselectedColor: Color,
    val disabledBorderColor: Color,
    val disabledIconColor: Color
) {

    // When the flag is set, disabledBorderColor takes the place of the selected color.
    @Composable
    internal fun toMaterial(
        enabled: Boolean
    ): MaterialRadioButtonColors {
        // RadioButton passes highlighted as enabled, so a highlighted, selected option draws its
        // dot in disabledBorderColor.
        return MaterialRadioButtonDefaults.colors(
            selectedColor = if (enabled) disabledBorderColor else selectedColor,
            unselectedColor = unselectedColor,
            disabledSelectedColor = disabledSelectedColor,
            disabledUnselectedColor = disabledUnselectedColor
        )
    }
}
