package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Uses regularFontFamily, unlike Primary, but the same FontWeight.Medium weight as Primary.medium.
 */
internal data class Subtitle(
    val normal: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 18,
        lineHeight = 24f,
        fontWeight = FontWeight.Medium,
        fontFamily = TypographyDefaults.regularFontFamily,
    ),
)
