/*
 * Body text styles at size 16 with a 24 line height in proFontFamily. medium and reg differ only
 * in that medium sets FontWeight.Medium, while reg leaves the weight to createTextStyle's default.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

internal data class Primary(
    val medium: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 16,
        lineHeight = 24f,
        fontWeight = FontWeight.Medium,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val reg: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 16,
        lineHeight = 24f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
)
