/*
 * Stores a theme's 43 named colors, each in its own Compose MutableState, so one scheme object can
 * stay in place while single colors change. Any composition that read a color through its getter
 * is invalidated when the matching setter runs. The constructor parameters are plain arguments
 * rather than properties, so the private state holders are the only storage and the get/set pairs
 * are the only way in or out. copy builds a fresh, independent scheme and fills every omitted
 * argument from the current values, which makes it the way to derive a variant without sharing
 * state with the source.
 */
package theme.color

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Copy of the [ColorScheme] from [Material3](https://m3.material.io/styles/color/roles)
 *
 * This also adds the following custom colors :
 * - [defaultText]
 * - [primaryText]
 * - [secondaryText]
 * - [secondarySurface]
 * - [onSecondarySurface]
 * - [tertiarySurface]
 * - [onTertiarySurface]
 * - [progressScrim]
 * - [primaryButton]
 * - [padButton]
 * - [negative]
 * - [textFieldBorder]
 */
class ColorScheme(
    /**
     * The default [Color] used for text in general
     */
    defaultText: Color,
    /**
     * The [Color] used for titles
     */
    primaryText: Color,
    /**
     * The [Color] used for second Texts
     */
    secondaryText: Color,
    /**
     * The [Color] used for the fg of second level stuff like buttons.
     * Depending of the `tertiary` color this should change
     */
    secondarySurface: Color,
    /**
     * The [Color] used for the bg of second level stuff.
     * Depending of the `tertiary` color this should not change
     */
    onSecondarySurface: Color,
    /**
     * The [Color] used for the fg of second level stuff like buttons.
     * Depending of the `tertiary` color this should change
     */
    tertiarySurface: Color,
    /**
     * The [Color] used for the bg of second level stuff.
     * Depending of the `tertiary` color this should not change
     */
    onTertiarySurface: Color,
    /**
     * The [Color] used for the background of the indeterminate progress bars.
     */
    progressScrim: Color,
    /**
     * The default [Color] for the background of buttons like in CTAs
     */
    primaryButton: Color,
    /**
     * The [Color] used on numpad buttons
     */
    padButton: Color,
    /**
     * The [Color] used to specify that an action may have negative (or irreversible) consequences
     */
    negative: Color,
    /**
     * The [Color] used for the border of the [androidx.compose.material3.TextField]
     */
    textFieldBorder: Color,

    primaryVariant: Color,
    primary: Color,
    onPrimary: Color,
    primaryContainer: Color,
    onPrimaryContainer: Color,
    inversePrimary: Color,
    secondary: Color,
    onSecondary: Color,
    secondaryContainer: Color,
    onSecondaryContainer: Color,
    tertiary: Color,
    onTertiary: Color,
    tertiaryContainer: Color,
    onTertiaryContainer: Color,
    background: Color,
    onBackground: Color,
    surface: Color,
    onSurface: Color,
    surfaceVariant: Color,
    onSurfaceVariant: Color,
    surfaceContainerHigh: Color,
    surfaceTint: Color,
    inverseSurface: Color,
    inverseOnSurface: Color,
    error: Color,
    onError: Color,
    errorContainer: Color,
    onErrorContainer: Color,
    outline: Color,
    outlineVariant: Color,
    scrim: Color,
) {
    /**
     * Each argument gets its own MutableState, so a change to one slot invalidates only the
     * readers of that slot, not every composable that holds the scheme; the holders are never
     * reassigned, only their value.
     */
    private val _defaultText = mutableStateOf(defaultText)
    private val _primaryText = mutableStateOf(primaryText)
    private val _secondaryText = mutableStateOf(secondaryText)
    private val _secondarySurface = mutableStateOf(secondarySurface)
    private val _onSecondarySurface = mutableStateOf(onSecondarySurface)
    private val _tertiarySurface = mutableStateOf(tertiarySurface)
    private val _onTertiarySurface = mutableStateOf(onTertiarySurface)
    private val _progressScrim = mutableStateOf(progressScrim)
    private val _primaryButton = mutableStateOf(primaryButton)
    private val _padButton = mutableStateOf(padButton)
    private val _negative = mutableStateOf(negative)
    private val _textFieldBorder = mutableStateOf(textFieldBorder)
    /**
     * Slots from here down carry the standard role names; like the custom ones above, each is
     * reached only through its get/set pair.
     */
    private val _primaryVariant = mutableStateOf(primaryVariant)
    private val _primary = mutableStateOf(primary)
    private val _onPrimary = mutableStateOf(onPrimary)
    private val _primaryContainer = mutableStateOf(primaryContainer)
    private val _onPrimaryContainer = mutableStateOf(onPrimaryContainer)
    private val _inversePrimary = mutableStateOf(inversePrimary)
    private val _secondary = mutableStateOf(secondary)
    private val _onSecondary = mutableStateOf(onSecondary)
    private val _secondaryContainer = mutableStateOf(secondaryContainer)
    private val _onSecondaryContainer = mutableStateOf(onSecondaryContainer)
    private val _tertiary = mutableStateOf(tertiary)
    private val _onTertiary = mutableStateOf(onTertiary)
    private val _tertiaryContainer = mutableStateOf(tertiaryContainer)
    private val _onTertiaryContainer = mutableStateOf(onTertiaryContainer)
    private val _background = mutableStateOf(background)
    private val _onBackground = mutableStateOf(onBackground)
    private val _surface = mutableStateOf(surface)
    private val _onSurface = mutableStateOf(onSurface)
    private val _surfaceVariant = mutableStateOf(surfaceVariant)
    private val _onSurfaceVariant = mutableStateOf(onSurfaceVariant)
    private val _surfaceContainerHigh = mutableStateOf(surfaceContainerHigh)
    private val _surfaceTint = mutableStateOf(surfaceTint)
    private val _inverseSurface = mutableStateOf(inverseSurface)
    private val _inverseOnSurface = mutableStateOf(inverseOnSurface)
    private val _error = mutableStateOf(error)
    private val _onError = mutableStateOf(onError)
    private val _errorContainer = mutableStateOf(errorContainer)
    private val _onErrorContainer = mutableStateOf(onErrorContainer)
    private val _outline = mutableStateOf(outline)
    private val _outlineVariant = mutableStateOf(outlineVariant)
    private val _scrim = mutableStateOf(scrim)


    /**
     * Every default expression calls the getter of the same slot, and Kotlin evaluates a default
     * only when its argument is omitted, so copy(primary = Color.Red) reads the other 42 current
     * values and takes red for primary. Called during composition, those reads subscribe the
     * caller to each omitted slot.
     */
    fun copy(
        defaultText: Color = getDefaultText(),
        primaryText: Color = getPrimaryText(),
        secondaryText: Color = getSecondaryText(),
        secondarySurface: Color = getSecondarySurface(),
        onSecondarySurface: Color = getOnSecondarySurface(),
        tertiarySurface: Color = getTertiarySurface(),
        onTertiarySurface: Color = getOnTertiarySurface(),
        progressScrim: Color = getProgressScrim(),
        primaryButton: Color = getPrimaryButton(),
        padButton: Color = getPadButton(),
        negative: Color = getNegative(),
        textFieldBorder: Color = getTextFieldBorder(),
        primaryVariant: Color = getPrimaryVariant(),
        primary: Color = getPrimary(),
        onPrimary: Color = getOnPrimary(),
        primaryContainer: Color = getPrimaryContainer(),
        onPrimaryContainer: Color = getOnPrimaryContainer(),
        inversePrimary: Color = getInversePrimary(),
        secondary: Color = getSecondary(),
        onSecondary: Color = getOnSecondary(),
        secondaryContainer: Color = getSecondaryContainer(),
        onSecondaryContainer: Color = getOnSecondaryContainer(),
        tertiary: Color = getTertiary(),
        onTertiary: Color = getOnTertiary(),
        tertiaryContainer: Color = getTertiaryContainer(),
        onTertiaryContainer: Color = getOnTertiaryContainer(),
        background: Color = getBackground(),
        onBackground: Color = getOnBackground(),
        surface: Color = getSurface(),
        onSurface: Color = getOnSurface(),
        surfaceVariant: Color = getSurfaceVariant(),
        onSurfaceVariant: Color = getOnSurfaceVariant(),
        surfaceContainerHigh: Color = getSurfaceContainerHigh(),
        surfaceTint: Color = getSurfaceTint(),
        inverseSurface: Color = getInverseSurface(),
        inverseOnSurface: Color = getInverseOnSurface(),
        error: Color = getError(),
        onError: Color = getOnError(),
        errorContainer: Color = getErrorContainer(),
        onErrorContainer: Color = getOnErrorContainer(),
        outline: Color = getOutline(),
        outlineVariant: Color = getOutlineVariant(),
        scrim: Color = getScrim(),

        ): ColorScheme {
        // Going through the constructor gives the result 43 fresh MutableState holders, so after
        // val b = a.copy(), calling b.setPrimary leaves a.getPrimary unchanged and does not
        // invalidate readers of a. Named arguments matter here: every parameter has the type
        // Color, so a positional mix-up would compile and silently swap roles.
        return ColorScheme(
            defaultText = defaultText,
            primaryText = primaryText,
            secondaryText = secondaryText,
            secondarySurface = secondarySurface,
            onSecondarySurface = onSecondarySurface,
            tertiarySurface = tertiarySurface,
            onTertiarySurface = onTertiarySurface,
            progressScrim = progressScrim,
            primaryButton = primaryButton,
            padButton = padButton,
            negative = negative,
            textFieldBorder = textFieldBorder,
            primaryVariant = primaryVariant,
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            onPrimaryContainer = onPrimaryContainer,
            inversePrimary = inversePrimary,
            secondary = secondary,
            onSecondary = onSecondary,
            secondaryContainer = secondaryContainer,
            onSecondaryContainer = onSecondaryContainer,
            tertiary = tertiary,
            onTertiary = onTertiary,
            tertiaryContainer = tertiaryContainer,
            onTertiaryContainer = onTertiaryContainer,
            background = background,
            onBackground = onBackground,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
            surfaceContainerHigh = surfaceContainerHigh,
            surfaceTint = surfaceTint,
            inverseSurface = inverseSurface,
            inverseOnSurface = inverseOnSurface,
            error = error,
            onError = onError,
            errorContainer = errorContainer,
            onErrorContainer = onErrorContainer,
            outline = outline,
            outlineVariant = outlineVariant,
            scrim = scrim,
        )
    }

    /**
     * Returns the current snapshot value; reading it inside a composable or snapshot observer
     * records a dependency, so a later setPrimary on this same instance triggers recomposition of
     * that reader.
     */
    fun getPrimary(): Color {
        return this._primary.value
    }

    /**
     * Under mutableStateOf's default structural equality policy, setting a value equal to the
     * current one does not invalidate readers, so repeating setPrimary with the same color costs
     * no recomposition.
     */
    fun setPrimary(value: Color) {
        this._primary.value = value
    }

    /**
     * Like the other getters, it returns a Color value, not the state; a caller that stores the
     * result in a local outside composition keeps the old color after setPrimaryButton runs.
     */
    fun getPrimaryButton(): Color {
        return this._primaryButton.value
    }

    /**
     * The value is stored without any check, so Color.Unspecified or a fully transparent color is
     * accepted like any other.
     */
    fun setPrimaryButton(value: Color) {
        this._primaryButton.value = value
    }

    /**
     * primaryContainer and onPrimaryContainer sit in their own holders and follow neither primary
     * nor onPrimary.
     */
    fun getPrimaryContainer(): Color {
        return this._primaryContainer.value
    }

    fun setPrimaryContainer(value: Color) {
        this._primaryContainer.value = value
    }

    fun getPrimaryText(): Color {
        return this._primaryText.value
    }

    fun setPrimaryText(value: Color) {
        this._primaryText.value = value
    }

    fun getPrimaryVariant(): Color {
        return this._primaryVariant.value
    }

    fun setPrimaryVariant(value: Color) {
        this._primaryVariant.value = value
    }

    /**
     * progressScrim has its own holder, separate from scrim, so the two can be set independently.
     */
    fun getProgressScrim(): Color {
        return this._progressScrim.value
    }

    fun setProgressScrim(value: Color) {
        this._progressScrim.value = value
    }

    fun getScrim(): Color {
        return this._scrim.value
    }

    fun setScrim(value: Color) {
        this._scrim.value = value
    }

    fun getSecondary(): Color {
        return this._secondary.value
    }

    fun setSecondary(value: Color) {
        this._secondary.value = value
    }

    fun getSecondaryContainer(): Color {
        return this._secondaryContainer.value
    }

    fun setSecondaryContainer(value: Color) {
        this._secondaryContainer.value = value
    }

    /**
     * secondarySurface and onSecondarySurface are not derived from secondary; setSecondary writes
     * only its own holder.
     */
    fun getSecondarySurface(): Color {
        return this._secondarySurface.value
    }

    fun setSecondarySurface(value: Color) {
        this._secondarySurface.value = value
    }

    fun getSecondaryText(): Color {
        return this._secondaryText.value
    }

    fun setSecondaryText(value: Color) {
        this._secondaryText.value = value
    }

    /**
     * surface, surfaceVariant, surfaceContainerHigh and surfaceTint are four unrelated holders;
     * setting one leaves the others unchanged, so a caller wanting matching tones must set each
     * one.
     */
    fun getSurface(): Color {
        return this._surface.value
    }

    fun setSurface(value: Color) {
        this._surface.value = value
    }

    fun getSurfaceContainerHigh(): Color {
        return this._surfaceContainerHigh.value
    }

    fun setSurfaceContainerHigh(value: Color) {
        this._surfaceContainerHigh.value = value
    }

    fun getSurfaceTint(): Color {
        return this._surfaceTint.value
    }

    fun setSurfaceTint(value: Color) {
        this._surfaceTint.value = value
    }

    fun getSurfaceVariant(): Color {
        return this._surfaceVariant.value
    }

    fun setSurfaceVariant(value: Color) {
        this._surfaceVariant.value = value
    }

    fun getTertiary(): Color {
        return this._tertiary.value
    }

    fun setTertiary(value: Color) {
        this._tertiary.value = value
    }

    fun getTertiaryContainer(): Color {
        return this._tertiaryContainer.value
    }

    fun setTertiaryContainer(value: Color) {
        this._tertiaryContainer.value = value
    }

    /**
     * setTertiary does not touch this slot; nothing in the class keeps tertiarySurface or
     * onTertiarySurface in step with tertiary, so a caller that changes tertiary must set them
     * too.
     */
    fun getTertiarySurface(): Color {
        return this._tertiarySurface.value
    }

    fun setTertiarySurface(value: Color) {
        this._tertiarySurface.value = value
    }

    fun getTextFieldBorder(): Color {
        return this._textFieldBorder.value
    }

    fun setTextFieldBorder(value: Color) {
        this._textFieldBorder.value = value
    }

    /**
     * From here the get/set pairs restart their loose alphabetical order, so the full set is not
     * sorted and a slot's accessors are best found by name.
     */
    fun getBackground(): Color {
        return this._background.value
    }

    fun setBackground(value: Color) {
        this._background.value = value
    }

    /**
     * defaultText, primaryText and secondaryText are independent slots; onSurface and onBackground
     * are not consulted, so text colors must be set separately from the surfaces they sit on.
     */
    fun getDefaultText(): Color {
        return this._defaultText.value
    }

    fun setDefaultText(value: Color) {
        this._defaultText.value = value
    }

    /**
     * error, onError, errorContainer and onErrorContainer are four independent holders; setError
     * alone leaves the container colors and on-colors as they were.
     */
    fun getError(): Color {
        return this._error.value
    }

    fun setError(value: Color) {
        this._error.value = value
    }

    fun getErrorContainer(): Color {
        return this._errorContainer.value
    }

    fun setErrorContainer(value: Color) {
        this._errorContainer.value = value
    }

    fun getInverseOnSurface(): Color {
        return this._inverseOnSurface.value
    }

    fun setInverseOnSurface(value: Color) {
        this._inverseOnSurface.value = value
    }

    /**
     * inversePrimary is stored, not computed from primary, so after setPrimary it still returns
     * whatever was last passed in.
     */
    fun getInversePrimary(): Color {
        return this._inversePrimary.value
    }

    fun setInversePrimary(value: Color) {
        this._inversePrimary.value = value
    }

    /**
     * inverseSurface and inverseOnSurface are likewise stored values, not computed by swapping
     * surface and onSurface.
     */
    fun getInverseSurface(): Color {
        return this._inverseSurface.value
    }

    fun setInverseSurface(value: Color) {
        this._inverseSurface.value = value
    }

    /**
     * negative is separate from error and errorContainer; a theme that wants them equal must set
     * each one.
     */
    fun getNegative(): Color {
        return this._negative.value
    }

    fun setNegative(value: Color) {
        this._negative.value = value
    }

    fun getOnBackground(): Color {
        return this._onBackground.value
    }

    fun setOnBackground(value: Color) {
        this._onBackground.value = value
    }

    fun getOnError(): Color {
        return this._onError.value
    }

    fun setOnError(value: Color) {
        this._onError.value = value
    }

    fun getOnErrorContainer(): Color {
        return this._onErrorContainer.value
    }

    fun setOnErrorContainer(value: Color) {
        this._onErrorContainer.value = value
    }

    /**
     * On-colors are stored apart from their base slots with no contrast check, so setPrimary
     * leaves onPrimary unchanged.
     */
    fun getOnPrimary(): Color {
        return this._onPrimary.value
    }

    fun setOnPrimary(value: Color) {
        this._onPrimary.value = value
    }

    fun getOnPrimaryContainer(): Color {
        return this._onPrimaryContainer.value
    }

    fun setOnPrimaryContainer(value: Color) {
        this._onPrimaryContainer.value = value
    }

    fun getOnSecondary(): Color {
        return this._onSecondary.value
    }

    fun setOnSecondary(value: Color) {
        this._onSecondary.value = value
    }

    fun getOnSecondaryContainer(): Color {
        return this._onSecondaryContainer.value
    }

    fun setOnSecondaryContainer(value: Color) {
        this._onSecondaryContainer.value = value
    }

    fun getOnSecondarySurface(): Color {
        return this._onSecondarySurface.value
    }

    fun setOnSecondarySurface(value: Color) {
        this._onSecondarySurface.value = value
    }

    /**
     * Reads through the state on each call, so calling it in a lambda run later, such as a draw
     * block, yields the value at that time rather than at composition.
     */
    fun getOnSurface(): Color {
        return this._onSurface.value
    }

    fun setOnSurface(value: Color) {
        this._onSurface.value = value
    }

    fun getOnSurfaceVariant(): Color {
        return this._onSurfaceVariant.value
    }

    fun setOnSurfaceVariant(value: Color) {
        this._onSurfaceVariant.value = value
    }

    fun getOnTertiary(): Color {
        return this._onTertiary.value
    }

    /**
     * Changes only onTertiary; tertiarySurface, onTertiarySurface and tertiaryContainer keep their
     * values.
     */
    fun setOnTertiary(value: Color) {
        this._onTertiary.value = value
    }

    fun getOnTertiaryContainer(): Color {
        return this._onTertiaryContainer.value
    }

    fun setOnTertiaryContainer(value: Color) {
        this._onTertiaryContainer.value = value
    }

    fun getOnTertiarySurface(): Color {
        return this._onTertiarySurface.value
    }

    fun setOnTertiarySurface(value: Color) {
        this._onTertiarySurface.value = value
    }

    /**
     * outline and outlineVariant, like textFieldBorder, are separate slots; changing one border
     * color leaves the other two untouched.
     */
    fun getOutline(): Color {
        return this._outline.value
    }

    fun setOutline(value: Color) {
        this._outline.value = value
    }

    fun getOutlineVariant(): Color {
        return this._outlineVariant.value
    }

    fun setOutlineVariant(value: Color) {
        this._outlineVariant.value = value
    }

    /**
     * A new slot needs a constructor parameter, a holder, a copy parameter and a get/set pair; the
     * constructor call in copy will not compile until it passes the new argument, since no
     * constructor parameter has a default.
     */
    fun getPadButton(): Color {
        return this._padButton.value
    }

    /**
     * Mutates this instance in place; every composition reading getPadButton from this object sees
     * the new color, while schemes made earlier by copy keep their own.
     */
    fun setPadButton(value: Color) {
        this._padButton.value = value
    }
}
