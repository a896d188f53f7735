/*
 * Defines paired label text styles at sizes 18, 16, 14, 13, 12 and 10. Each size has a Pro variant
 * in proFontFamily and a plain variant in regularFontFamily, and the two share the same font size
 * and line height. Because every parameter has a default, LabelDesign() gives the full set, and
 * copy() can replace a single style.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Line height does not follow font size in a fixed way: size 14 uses 13, while sizes 13, 12 and 10
 * use taller line heights of 16, 14 and 14. When changing one style of a pair, change the other to
 * match.
 */
internal data class LabelDesign(
    val label18Pro: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 18,
        lineHeight = 18f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val label16Pro: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 16,
        lineHeight = 16f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val label14Pro: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 14,
        lineHeight = 13f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val label13Pro: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 13,
        lineHeight = 16f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val label12Pro: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 12,
        lineHeight = 14f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val label10Pro: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 10,
        lineHeight = 14f,
        fontFamily = TypographyDefaults.proFontFamily,
    ),
    val label18: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 18,
        lineHeight = 18f,
        fontFamily = TypographyDefaults.regularFontFamily,
    ),
    val label16: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 16,
        lineHeight = 16f,
        fontFamily = TypographyDefaults.regularFontFamily,
    ),
    val label14: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 14,
        lineHeight = 13f,
        fontFamily = TypographyDefaults.regularFontFamily,
    ),
    val label13: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 13,
        lineHeight = 16f,
        fontFamily = TypographyDefaults.regularFontFamily,
    ),
    val label12: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 12,
        lineHeight = 14f,
        fontFamily = TypographyDefaults.regularFontFamily,
    ),
    val label10: TextStyle = TypographyDefaults.createTextStyle(
        fontSize = 10,
        lineHeight = 14f,
        fontFamily = TypographyDefaults.regularFontFamily,
    ),
)
