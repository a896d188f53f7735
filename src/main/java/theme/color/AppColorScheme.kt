/*
 * Builds, shares and reads the app's color scheme. create assembles a ColorScheme from 43 colors,
 * each defaulting to a ColorTokens entry, and the scheme composition local supplies one built that
 * way when no provider offers another. Composables turn a ColorRole into a concrete Color through
 * toColor, which looks the role up in what AppTheme.colorScheme() returns. copyFrom overwrites an
 * existing scheme's colors one setter at a time, so one instance can be updated in place instead
 * of replaced. The three lists of colors in create, toColor and copyFrom are kept in step by hand
 * whenever a color is added.
 */
package theme.color

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/**
 * staticCompositionLocalOf does not track individual readers: providing a different scheme
 * recomposes all content under the provider, which suits a value that changes rarely. When a read
 * finds no enclosing provider, it gets the scheme from this lambda, built from every token
 * default.
 */
val scheme: CompositionLocal<ColorScheme> = staticCompositionLocalOf { defaultScheme() }

/**
 * Calls create with no arguments, so each of its parameters falls back to the ColorTokens value of
 * the same name.
 */
private fun defaultScheme(): ColorScheme = create()

@Composable
fun ColorRole.toColor(): androidx.compose.ui.graphics.Color =
    with(AppTheme.colorScheme()) {
        // Inside with, a plain this means the ColorScheme, so the labelled this@toColor is needed
        // to switch on the ColorRole receiver, while each getter below resolves against the
        // scheme. For example, ColorRole.Error selects the branch that returns the scheme's
        // getError().
        when (this@toColor) {
            ColorRole.DefaultText -> getDefaultText()
            ColorRole.PrimaryText -> getPrimaryText()
            ColorRole.SecondaryText -> getSecondaryText()
            ColorRole.SecondarySurface -> getSecondarySurface()
            ColorRole.OnSecondarySurface -> getOnSecondarySurface()
            ColorRole.TertiarySurface -> getTertiarySurface()
            ColorRole.OnTertiarySurface -> getOnTertiarySurface()
            ColorRole.ProgressScrim -> getProgressScrim()
            ColorRole.PrimaryButton -> getPrimaryButton()
            ColorRole.PadButton -> getPadButton()
            ColorRole.Negative -> getNegative()
            ColorRole.TextFieldBorder -> getTextFieldBorder()
            ColorRole.PrimaryVariant -> getPrimaryVariant()
            ColorRole.Primary -> getPrimary()
            ColorRole.OnPrimary -> getOnPrimary()
            ColorRole.PrimaryContainer -> getPrimaryContainer()
            ColorRole.OnPrimaryContainer -> getOnPrimaryContainer()
            ColorRole.InversePrimary -> getInversePrimary()
            ColorRole.Secondary -> getSecondary()
            ColorRole.OnSecondary -> getOnSecondary()
            ColorRole.SecondaryContainer -> getSecondaryContainer()
            ColorRole.OnSecondaryContainer -> getOnSecondaryContainer()
            ColorRole.Tertiary -> getTertiary()
            ColorRole.OnTertiary -> getOnTertiary()
            ColorRole.TertiaryContainer -> getTertiaryContainer()
            ColorRole.OnTertiaryContainer -> getOnTertiaryContainer()
            ColorRole.Background -> getBackground()
            ColorRole.OnBackground -> getOnBackground()
            ColorRole.Surface -> getSurface()
            ColorRole.OnSurface -> getOnSurface()
            ColorRole.SurfaceVariant -> getSurfaceVariant()
            ColorRole.OnSurfaceVariant -> getOnSurfaceVariant()
            ColorRole.SurfaceContainerHigh -> getSurfaceContainerHigh()
            ColorRole.SurfaceTint -> getSurfaceTint()
            ColorRole.InverseSurface -> getInverseSurface()
            ColorRole.InverseOnSurface -> getInverseOnSurface()
            ColorRole.Error -> getError()
            ColorRole.OnError -> getOnError()
            ColorRole.ErrorContainer -> getErrorContainer()
            ColorRole.OnErrorContainer -> getOnErrorContainer()
            ColorRole.Outline -> getOutline()
            ColorRole.OutlineVariant -> getOutlineVariant()
            ColorRole.Scrim -> getScrim()
        }
    }

/**
 * Copies all 43 colors from other into this scheme through its setters, and the receiver stays the
 * same object, so every holder of a reference to it sees the new colors. Nothing checks coverage:
 * a field added to ColorScheme but given no line here keeps its old value after the copy. Passing
 * the receiver itself as other writes each color back unchanged.
 */
fun ColorScheme.copyFrom(other: ColorScheme) {
    setDefaultText(other.getDefaultText())
    setPrimaryText(other.getPrimaryText())
    setSecondaryText(other.getSecondaryText())
    setSecondarySurface(other.getSecondarySurface())
    setOnSecondarySurface(other.getOnSecondarySurface())
    setTertiarySurface(other.getTertiarySurface())
    setOnTertiarySurface(other.getOnTertiarySurface())
    setProgressScrim(other.getProgressScrim())
    setPrimaryButton(other.getPrimaryButton())
    setPadButton(other.getPadButton())
    setNegative(other.getNegative())
    setTextFieldBorder(other.getTextFieldBorder())
    setPrimaryVariant(other.getPrimaryVariant())
    setPrimary(other.getPrimary())
    setOnPrimary(other.getOnPrimary())
    setPrimaryContainer(other.getPrimaryContainer())
    setOnPrimaryContainer(other.getOnPrimaryContainer())
    setInversePrimary(other.getInversePrimary())
    setSecondary(other.getSecondary())
    setOnSecondary(other.getOnSecondary())
    setSecondaryContainer(other.getSecondaryContainer())
    setOnSecondaryContainer(other.getOnSecondaryContainer())
    setTertiary(other.getTertiary())
    setOnTertiary(other.getOnTertiary())
    setTertiaryContainer(other.getTertiaryContainer())
    setOnTertiaryContainer(other.getOnTertiaryContainer())
    setBackground(other.getBackground())
    setOnBackground(other.getOnBackground())
    setSurface(other.getSurface())
    setOnSurface(other.getOnSurface())
    setSurfaceVariant(other.getSurfaceVariant())
    setOnSurfaceVariant(other.getOnSurfaceVariant())
    setSurfaceContainerHigh(other.getSurfaceContainerHigh())
    setSurfaceTint(other.getSurfaceTint())
    setInverseSurface(other.getInverseSurface())
    setInverseOnSurface(other.getInverseOnSurface())
    setError(other.getError())
    setOnError(other.getOnError())
    setErrorContainer(other.getErrorContainer())
    setOnErrorContainer(other.getOnErrorContainer())
    setOutline(other.getOutline())
    setOutlineVariant(other.getOutlineVariant())
    setScrim(other.getScrim())
}

/**
 * Every parameter defaults to the ColorTokens value of the same name, so callers name only the
 * colors they change. For example, create(error = c) builds a scheme with c as its error color and
 * the other 42 colors taken from ColorTokens.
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
    // Arguments are passed by position and all have the type Color, so their order must match the
    // ColorScheme constructor exactly. Two swapped entries would still compile but would put each
    // color under the other's role.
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
