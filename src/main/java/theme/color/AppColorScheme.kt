package theme.color

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/**
 * Static local: changing the provided scheme recomposes the whole subtree below the provider
 * rather than only the readers. That suits a value that changes rarely. Without a provider, reads
 * fall back to the token defaults.
 */
val scheme: CompositionLocal<ColorScheme> = staticCompositionLocalOf { defaultScheme() }

/**
 * Every field comes from the ColorTokens defaults of create, so this is the scheme used whenever
 * no provider sets one.
 */
private fun defaultScheme(): ColorScheme = create()

/**
 * Must be called from composition because it reads the current scheme through AppTheme. The when
 * is used as an expression, so adding a ColorRole without a branch here fails to compile instead
 * of returning a wrong color.
 */
@Composable
fun ColorRole.toColor(): androidx.compose.ui.graphics.Color =
    with(AppTheme.colorScheme()) {
        // The label is required because inside with the bare receiver is the ColorScheme, not the
        // role.
        when (this@toColor) {
            ColorRole.DefaultText -> defaultText
            ColorRole.PrimaryText -> primaryText
            ColorRole.SecondaryText -> secondaryText
            ColorRole.SecondarySurface -> secondarySurface
            ColorRole.OnSecondarySurface -> onSecondarySurface
            ColorRole.TertiarySurface -> tertiarySurface
            ColorRole.OnTertiarySurface -> onTertiarySurface
            ColorRole.ProgressScrim -> progressScrim
            ColorRole.PrimaryButton -> primaryButton
            ColorRole.PadButton -> padButton
            ColorRole.Negative -> negative
            ColorRole.TextFieldBorder -> textFieldBorder
            ColorRole.PrimaryVariant -> primaryVariant
            ColorRole.Primary -> primary
            ColorRole.OnPrimary -> onPrimary
            ColorRole.PrimaryContainer -> primaryContainer
            ColorRole.OnPrimaryContainer -> onPrimaryContainer
            ColorRole.InversePrimary -> inversePrimary
            ColorRole.Secondary -> secondary
            ColorRole.OnSecondary -> onSecondary
            ColorRole.SecondaryContainer -> secondaryContainer
            ColorRole.OnSecondaryContainer -> onSecondaryContainer
            ColorRole.Tertiary -> tertiary
            ColorRole.OnTertiary -> onTertiary
            ColorRole.TertiaryContainer -> tertiaryContainer
            ColorRole.OnTertiaryContainer -> onTertiaryContainer
            ColorRole.Background -> background
            ColorRole.OnBackground -> onBackground
            ColorRole.Surface -> surface
            ColorRole.OnSurface -> onSurface
            ColorRole.SurfaceVariant -> surfaceVariant
            ColorRole.OnSurfaceVariant -> onSurfaceVariant
            ColorRole.SurfaceContainerHigh -> surfaceContainerHigh
            ColorRole.SurfaceTint -> surfaceTint
            ColorRole.InverseSurface -> inverseSurface
            ColorRole.InverseOnSurface -> inverseOnSurface
            ColorRole.Error -> error
            ColorRole.OnError -> onError
            ColorRole.ErrorContainer -> errorContainer
            ColorRole.OnErrorContainer -> onErrorContainer
            ColorRole.Outline -> outline
            ColorRole.OutlineVariant -> outlineVariant
            ColorRole.Scrim -> scrim
        }
    }

/**
 * Overwrites the receiver in place, so anything holding this instance sees the new colors without
 * a new object being passed around. A field added to ColorScheme but not listed here silently
 * keeps its old value, and the compiler gives no warning.
 */
fun ColorScheme.copyFrom(other: ColorScheme) {
    defaultText = other.defaultText
    primaryText = other.primaryText
    secondaryText = other.secondaryText
    secondarySurface = other.secondarySurface
    onSecondarySurface = other.onSecondarySurface
    tertiarySurface = other.tertiarySurface
    onTertiarySurface = other.onTertiarySurface
    progressScrim = other.progressScrim
    primaryButton = other.primaryButton
    padButton = other.padButton
    negative = other.negative
    textFieldBorder = other.textFieldBorder
    primaryVariant = other.primaryVariant
    primary = other.primary
    onPrimary = other.onPrimary
    primaryContainer = other.primaryContainer
    onPrimaryContainer = other.onPrimaryContainer
    inversePrimary = other.inversePrimary
    secondary = other.secondary
    onSecondary = other.onSecondary
    secondaryContainer = other.secondaryContainer
    onSecondaryContainer = other.onSecondaryContainer
    tertiary = other.tertiary
    onTertiary = other.onTertiary
    tertiaryContainer = other.tertiaryContainer
    onTertiaryContainer = other.onTertiaryContainer
    background = other.background
    onBackground = other.onBackground
    surface = other.surface
    onSurface = other.onSurface
    surfaceVariant = other.surfaceVariant
    onSurfaceVariant = other.onSurfaceVariant
    surfaceContainerHigh = other.surfaceContainerHigh
    surfaceTint = other.surfaceTint
    inverseSurface = other.inverseSurface
    inverseOnSurface = other.inverseOnSurface
    error = other.error
    onError = other.onError
    errorContainer = other.errorContainer
    onErrorContainer = other.onErrorContainer
    outline = other.outline
    outlineVariant = other.outlineVariant
    scrim = other.scrim
}

/**
 * Every parameter defaults to the matching ColorTokens value, so callers name only what differs.
 * For example, create(primary = x) yields a scheme with x as primary and the other 42 colors from
 * the tokens.
 */
fun create(
    defaultText: Color = ColorTokens.defaultText,
    primaryText: Color = ColorTokens.primaryText,
    secondaryText: Color = ColorTokens.secondaryText,
    secondarySurface: Color = ColorTokens.secondarySurface,
    onSecondarySurface: Color = ColorTokens.onSecondarySurface,
    tertiarySurface: Color = ColorTokens.tertiarySurface,
    onTertiarySurface: Color = ColorTokens.onTertiarySurface,
    progressScrim: Color = ColorTokens.progressScrim,
    primaryButton: Color = ColorTokens.primaryButton,
    padButton: Color = ColorTokens.padButton,
    negative: Color = ColorTokens.negative,
    textFieldBorder: Color = ColorTokens.textFieldBorder,
    primaryVariant: Color = ColorTokens.primaryVariant,
    primary: Color = ColorTokens.primary,
    onPrimary: Color = ColorTokens.onPrimary,
    primaryContainer: Color = ColorTokens.primaryContainer,
    onPrimaryContainer: Color = ColorTokens.onPrimaryContainer,
    inversePrimary: Color = ColorTokens.inversePrimary,
    secondary: Color = ColorTokens.secondary,
    onSecondary: Color = ColorTokens.onSecondary,
    secondaryContainer: Color = ColorTokens.secondaryContainer,
    onSecondaryContainer: Color = ColorTokens.onSecondaryContainer,
    tertiary: Color = ColorTokens.tertiary,
    onTertiary: Color = ColorTokens.onTertiary,
    tertiaryContainer: Color = ColorTokens.tertiaryContainer,
    onTertiaryContainer: Color = ColorTokens.onTertiaryContainer,
    background: Color = ColorTokens.background,
    onBackground: Color = ColorTokens.onBackground,
    surface: Color = ColorTokens.surface,
    onSurface: Color = ColorTokens.onSurface,
    surfaceVariant: Color = ColorTokens.surfaceVariant,
    onSurfaceVariant: Color = ColorTokens.onSurfaceVariant,
    surfaceContainerHigh: Color = ColorTokens.surfaceContainerHigh,
    surfaceTint: Color = ColorTokens.surfaceTint,
    inverseSurface: Color = ColorTokens.inverseSurface,
    inverseOnSurface: Color = ColorTokens.inverseOnSurface,
    error: Color = ColorTokens.error,
    onError: Color = ColorTokens.onError,
    errorContainer: Color = ColorTokens.errorContainer,
    onErrorContainer: Color = ColorTokens.onErrorContainer,
    outline: Color = ColorTokens.outline,
    outlineVariant: Color = ColorTokens.outlineVariant,
    scrim: Color = ColorTokens.scrim
) : ColorScheme {
    // Arguments are positional and all of type Color. Their order must match the ColorScheme
    // constructor exactly, because swapping two compiles and only shows up as wrong colors on
    // screen.
    return ColorScheme(
        defaultText,
        primaryText,
        secondaryText,
        secondarySurface,
        onSecondarySurface,
        tertiarySurface,
        onTertiarySurface,
        progressScrim,
        primaryButton,
        padButton,
        negative,
        textFieldBorder,
        primaryVariant,
        primary,
        onPrimary,
        primaryContainer,
        onPrimaryContainer,
        inversePrimary,
        secondary,
        onSecondary,
        secondaryContainer,
        onSecondaryContainer,
        tertiary,
        onTertiary,
        tertiaryContainer,
        onTertiaryContainer,
        background,
        onBackground,
        surface,
        onSurface,
        surfaceVariant,
        onSurfaceVariant,
        surfaceContainerHigh,
        surfaceTint,
        inverseSurface,
        inverseOnSurface,
        error,
        onError,
        errorContainer,
        onErrorContainer,
        outline,
        outlineVariant,
        scrim
    )
}
