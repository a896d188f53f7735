package app.theme

import androidx.compose.ui.text.TextStyle
import font.B_2

/**
 * medium and reg differ only in fontWeight. reg leaves it to createTextStyle's default.
 */
internal data class Primary(
    val medium: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 16,
        lineHeight = 24f,
        fontWeight = B_2.c.f(),
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val reg: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 16,
        lineHeight = 24f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
)
