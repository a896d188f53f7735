/*
 * Collects the app's colour roles as fixed values in one object. Seven come from
 * LightColorPalette, and the rest come from a single Material light scheme built once, when the
 * object is first used. Several tokens read the same scheme role, so changing that role changes
 * each of them.
 */
package theme.color

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The app's default colour for each role of ColorScheme: the custom roles from LightColorPalette,
 * the Material roles from the Material light scheme with the app's primary (#C0CA33, R.color.primary)
 * and accent (#E8772E, R.color.colorAccent) colours on a white screen; theme.AppTheme applies them.
 */
object ColorTokens {
    /**
     * lightColorScheme fills every role not passed here with the library's own light defaults; it
     * does not derive them from these four colours. Object properties initialize in declaration
     * order, so this must stay above the tokens that read it.
     */
    private val material = lightColorScheme(
        primary = Color(0xFFC0CA33),
        secondary = Color(0xFFE8772E),
        background = Color.White,
        surface = Color.White,
    )

    val defaultText = LightColorPalette.defaultText
    val primaryText = LightColorPalette.primaryText
    val secondaryText = LightColorPalette.secondaryText
    val secondarySurface = LightColorPalette.secondarySurface
    /**
     * Same role as onSecondary below.
     */
    val onSecondarySurface = material.onSecondary
    /**
     * tertiarySurface and onTertiarySurface read the same roles as tertiaryContainer and
     * onTertiaryContainer below.
     */
    val tertiarySurface = material.tertiaryContainer
    val onTertiarySurface = material.onTertiaryContainer
    val progressScrim = LightColorPalette.scrimBase
    val primaryButton = LightColorPalette.primaryButton
    val padButton = LightColorPalette.padButtonShade
    /**
     * negative is the error role, and textFieldBorder below is the outline role.
     */
    val negative = material.error
    val textFieldBorder = material.outline
    /**
     * Same role as primaryContainer below.
     */
    val primaryVariant = material.primaryContainer
    val primary = material.primary
    val onPrimary = material.onPrimary
    val primaryContainer = material.primaryContainer
    val onPrimaryContainer = material.onPrimaryContainer
    val inversePrimary = material.inversePrimary
    val secondary = material.secondary
    val onSecondary = material.onSecondary
    val secondaryContainer = material.secondaryContainer
    val onSecondaryContainer = material.onSecondaryContainer
    val tertiary = material.tertiary
    val onTertiary = material.onTertiary
    val tertiaryContainer = material.tertiaryContainer
    val onTertiaryContainer = material.onTertiaryContainer
    val background = material.background
    val onBackground = material.onBackground
    val surface = material.surface
    val onSurface = material.onSurface
    val surfaceVariant = material.surfaceVariant
    val onSurfaceVariant = material.onSurfaceVariant
    val surfaceContainerHigh = material.surfaceContainerHigh
    val surfaceTint = material.surfaceTint
    val inverseSurface = material.inverseSurface
    val inverseOnSurface = material.inverseOnSurface
    val error = material.error
    val onError = material.onError
    val errorContainer = material.errorContainer
    val onErrorContainer = material.onErrorContainer
    val outline = material.outline
    val outlineVariant = material.outlineVariant
    val scrim = material.scrim
}
