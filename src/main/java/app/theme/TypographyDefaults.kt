/*
 * Defines the two font families, the default typography exposed through a composition local, the
 * shared createTextStyle builder that every style class calls, and TextStyle extensions that
 * derive variants. Style classes pass a family and sizes to createTextStyle. LocalTypography
 * builds an AppTypography from those defaults when it is read without a provider. Callers then
 * adjust a style through the extensions, each of which returns a modified copy and leaves the
 * original style unchanged.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import designsystem.AppTheme
import resources.TypographyResIds

/**
 * Maps each weight and style pair to a font resource, and Compose picks the entry that matches a
 * style's requested weight and style; SemiBold points at the same medium files as Medium.
 */
internal val regularFontFamily =
    FontFamily(
        // Black (900)
        Font(TypographyResIds.black, FontWeight.Black, FontStyle.Normal),
        Font(TypographyResIds.blackItalic, FontWeight.Black, FontStyle.Italic),
        // Thin (100)
        Font(TypographyResIds.thin, FontWeight.Thin, FontStyle.Normal),
        Font(TypographyResIds.thinItalic, FontWeight.Thin, FontStyle.Italic),
        // ExtraLight (200)
        Font(TypographyResIds.extraLight, FontWeight.ExtraLight, FontStyle.Normal),
        Font(TypographyResIds.extraLightItalic, FontWeight.ExtraLight, FontStyle.Italic),
        // Regular (400)
        Font(TypographyResIds.regular, FontWeight.Normal, FontStyle.Normal),
        Font(TypographyResIds.regularItalic, FontWeight.Normal, FontStyle.Italic),
        // Medium (500)
        Font(TypographyResIds.medium, FontWeight.Medium, FontStyle.Normal),
        Font(TypographyResIds.mediumItalic, FontWeight.Medium, FontStyle.Italic),
        // SemiBold (600)
        Font(TypographyResIds.medium, FontWeight.SemiBold, FontStyle.Normal),
        Font(TypographyResIds.mediumItalic, FontWeight.SemiBold, FontStyle.Italic),
        // Bold (700)
        Font(TypographyResIds.bold, FontWeight.Bold, FontStyle.Normal),
        Font(TypographyResIds.boldItalic, FontWeight.Bold, FontStyle.Italic),
        // Light (300)
        Font(TypographyResIds.light, FontWeight.Light, FontStyle.Normal),
        Font(TypographyResIds.lightItalic, FontWeight.Light, FontStyle.Italic),
        // ExtraBold (800)
        Font(TypographyResIds.extraBold, FontWeight.ExtraBold, FontStyle.Normal),
        Font(TypographyResIds.extraBoldItalic, FontWeight.ExtraBold, FontStyle.Italic),
    )


/**
 * Uses the same weight layout as regularFontFamily but with the pro resources; Button's Pro
 * fields, Headline and Input select it.
 */
internal val proFontFamily =
    FontFamily(
        // Black (900)
        Font(TypographyResIds.proBlack, FontWeight.Black, FontStyle.Normal),
        Font(TypographyResIds.proBlackItalic, FontWeight.Black, FontStyle.Italic),
        // Thin (100)
        Font(TypographyResIds.proThin, FontWeight.Thin, FontStyle.Normal),
        Font(TypographyResIds.proThinItalic, FontWeight.Thin, FontStyle.Italic),
        // ExtraLight (200)
        Font(TypographyResIds.proExtraLight, FontWeight.ExtraLight, FontStyle.Normal),
        Font(TypographyResIds.proExtraLightItalic, FontWeight.ExtraLight, FontStyle.Italic),
        // Regular (400)
        Font(TypographyResIds.proRegular, FontWeight.Normal, FontStyle.Normal),
        Font(TypographyResIds.proRegularItalic, FontWeight.Normal, FontStyle.Italic),
        // Medium (500)
        Font(TypographyResIds.proMedium, FontWeight.Medium, FontStyle.Normal),
        Font(TypographyResIds.proMediumItalic, FontWeight.Medium, FontStyle.Italic),
        Font(TypographyResIds.proMedium, FontWeight.SemiBold, FontStyle.Normal),
        Font(TypographyResIds.proMediumItalic, FontWeight.SemiBold, FontStyle.Italic),
        // Bold (700)
        Font(TypographyResIds.proBold, FontWeight.Bold, FontStyle.Normal),
        Font(TypographyResIds.proBoldItalic, FontWeight.Bold, FontStyle.Italic),
        // Light (300)
        Font(TypographyResIds.proLight, FontWeight.Light, FontStyle.Normal),
        Font(TypographyResIds.proLightItalic, FontWeight.Light, FontStyle.Italic),
        // ExtraBold (800)
        Font(TypographyResIds.proExtraBold, FontWeight.ExtraBold, FontStyle.Normal),
        Font(TypographyResIds.proExtraBoldItalic, FontWeight.ExtraBold, FontStyle.Italic),
    )

/**
 * Composition local providing the typography.
 */
internal val LocalTypography = staticCompositionLocalOf { createDefaultTypography() }

/**
 * Create a default AppTypography instance with standard font sizes
 */
private fun createDefaultTypography(): AppTypography {
    // Every field takes its constructor default, so each nested style class builds its styles
    // through createTextStyle here.
    return AppTypography()
}

/**
 * Creates a text style with the given size, line height and font settings.
 */
internal fun createTextStyle(
    size: Int,
    lineHeight: Float,
    letterSpacing: Float = 0f,
    fontWeight: FontWeight = FontWeight.Normal,
    fontFamily:FontFamily = regularFontFamily,
    fontStyle: FontStyle = FontStyle.Normal
): TextStyle = TextStyle(
    color = Color.Unspecified,
    fontSize = size.sp,
    fontWeight = fontWeight,
    fontStyle = fontStyle,
    fontFamily = fontFamily,
    letterSpacing = letterSpacing.sp,
    lineHeight = lineHeight.sp,
)


/**
 * Marked composable because it reads AppTheme.colors, so it can only be called during composition.
 */
@Composable
fun TextStyle.asSecondary(): TextStyle {
    // Replaces whatever color the style had, including the Unspecified color set by
    // createTextStyle, with the theme's border color.
    return copy(color = AppTheme.colors.border)
}

/**
 * Returns a copy with weight 700, which the style's font family resolves to its bold resources.
 */
fun TextStyle.bold(): TextStyle {
    return copy(fontWeight = FontWeight.Bold)

}

/**
 * Weight 500 selects the medium resources in either family; for example, body.normal.medium()
 * gives 14sp medium text in the regular family.
 */
fun TextStyle.medium(): TextStyle {
    return copy(fontWeight = FontWeight.Medium)

}


/**
 * Both families map weight 600 to their medium resources, so this renders with the same files as
 * medium().
 */
fun TextStyle.semiBold(): TextStyle {
    return copy(fontWeight = FontWeight.SemiBold)
}


/**
 * Sets an explicit color over the Unspecified one from createTextStyle; passing Color.Unspecified
 * leaves the color unset again.
 */
fun TextStyle.withColor(color: Color): TextStyle {
    return copy(color = color)

}
