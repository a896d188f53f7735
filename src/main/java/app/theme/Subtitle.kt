package app.theme

import androidx.compose.ui.text.TextStyle
import font.B_2

/**
 * Uses regularFontFamily, unlike Primary, but the same B_2.c.f() weight as Primary.medium.
 */
internal data class Subtitle(
    val normal: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 18,
        lineHeight = 24f,
        fontWeight = B_2.c.f(),
        fontFamily = TypographyDefaults.regularFontFamily,
    ),
)
