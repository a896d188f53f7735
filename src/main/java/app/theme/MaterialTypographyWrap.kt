/*
 * Builds a Material 3 Typography from the app's typography. The three headline styles map
 * directly, labelLarge comes from label12 passed through asMedium, and all other Material slots
 * keep their defaults.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

@Composable
internal fun wrapMaterialTypography(typography: AppTypography): Typography {
    val labelLarge = typography.label.label12.asMedium()
    return Typography(
        headlineLarge = typography.headline.large,
        headlineMedium = typography.headline.medium,
        headlineSmall = typography.headline.small,
        labelLarge = labelLarge,
    )
}
