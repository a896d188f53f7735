/*
 * Text styles for pad buttons: a normal label at size 18 with a 30 line height, and a small label
 * at size 10, both in proFontFamily.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

internal data class PadButton(
    val normal: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 18,
        lineHeight = 30f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val small: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 10,
        lineHeight = 13f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
)
