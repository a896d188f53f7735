/*
 * Holds button text styles in three sizes, each as a regular and a pro pair that differ only in
 * font family, built by createTextStyle at construction.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Each Pro field repeats its partner's size and line height, so change both together to keep a
 * pair matched.
 */
data class Button(
    val large: TextStyle = createTextStyle(
        size = 18,
        lineHeight = 13f,
        fontFamily = regularFontFamily
    ),

    val largePro: TextStyle = createTextStyle(
        size = 18,
        lineHeight = 13f,
        fontFamily = proFontFamily
    ),

    val normal: TextStyle = createTextStyle(
        size = 14,
        lineHeight = 13f,
        fontFamily = regularFontFamily
    ),

    val normalPro: TextStyle = createTextStyle(
        size = 14,
        lineHeight = 13f,
        fontFamily = proFontFamily
    ),

    val small: TextStyle = createTextStyle(
        size = 11,
        lineHeight = 11f,
        fontFamily = regularFontFamily
    ),

    val smallPro: TextStyle = createTextStyle(
        size = 11,
        lineHeight = 11f,
        fontFamily = proFontFamily
    ),
)
