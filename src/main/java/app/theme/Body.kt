/*
 * Holds three body styles, 14sp, 13sp and 11sp, all in the regular font family and each built by
 * createTextStyle at construction.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

data class Body(
    val normal: TextStyle = createTextStyle(
        size = 14,
        lineHeight = 22f,
        fontFamily = regularFontFamily
    ),

    val small: TextStyle = createTextStyle(
        size = 13,
        lineHeight = 20f,
        fontFamily = regularFontFamily
    ),

    val xSmall: TextStyle = createTextStyle(
        size = 11,
        lineHeight = 19f,
        fontFamily = regularFontFamily
    ),
)
