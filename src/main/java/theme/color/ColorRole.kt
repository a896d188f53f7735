/*
 * Names every color slot of ColorScheme, one constant per constructor parameter and in the same
 * order; the enum holds no colors itself.
 */
package theme.color

enum class ColorRole {
    DefaultText,
    PrimaryText,
    SecondaryText,

    SecondarySurface,
    OnSecondarySurface,

    TertiarySurface,
    OnTertiarySurface,

    ProgressScrim,

    PrimaryButton,
    PadButton,
    Negative,
    TextFieldBorder,

    /**
     * Entries from here on match the scheme's standard role names; those above are its documented
     * custom colors.
     */
    PrimaryVariant,
    Primary,
    OnPrimary,
    PrimaryContainer,
    OnPrimaryContainer,
    InversePrimary,
    Secondary,
    OnSecondary,
    SecondaryContainer,
    OnSecondaryContainer,
    Tertiary,
    OnTertiary,
    TertiaryContainer,
    OnTertiaryContainer,
    Background,
    OnBackground,
    Surface,
    OnSurface,
    SurfaceVariant,
    OnSurfaceVariant,
    SurfaceContainerHigh,
    SurfaceTint,
    InverseSurface,
    InverseOnSurface,
    Error,
    OnError,
    ErrorContainer,
    OnErrorContainer,
    Outline,
    OutlineVariant,
    Scrim,
}
