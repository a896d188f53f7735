/*
 * Holds the single 16sp input text style in the pro font family.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

data class Input(
    val normal: TextStyle = createTextStyle(
        size = 16,
        lineHeight = 19.14f,
        fontFamily = proFontFamily
    ),
)
