package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Label text styles.
 */
data class Label(
    val large: TextStyle = createTextStyle(
        size = 12,
        lineHeight = 16f,
        fontFamily = regularFontFamily
    ),
)
