/*
 * Holds three headline styles in the pro font family; only h3 asks for SemiBold, which
 * proFontFamily serves from its proMedium resources.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

data class Headline(
    val h1: TextStyle = createTextStyle(
        size = 32,
        lineHeight = 32f,
        fontFamily = proFontFamily
    ),
    val h2: TextStyle = createTextStyle(
        size = 24,
        lineHeight = 28f,
        fontFamily = proFontFamily
    ),
    val h3: TextStyle = createTextStyle(
        size = 21,
        lineHeight = 20f,
        fontFamily = proFontFamily,
        fontWeight = FontWeight.SemiBold,
    ),
)
