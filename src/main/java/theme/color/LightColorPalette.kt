/*
 * Holds a fixed set of Compose Color constants. Each is written as a 0xAARRGGBB literal with alpha
 * 0xFF, plus three faded variants derived from other entries with copy(alpha). The object is
 * initialized once on first access and then shared. Public entries can be read from anywhere, and
 * the private ones only from inside the object. Several entries hold the same ARGB value under
 * different names, so comparing colors with == cannot tell which constant a value came from.
 */
package theme.color

object LightColorPalette {
    /**
     * Color(Long) reads the literal as alpha, red, green and blue bytes from high to low, and the
     * leading FF makes the color fully opaque.
     */
    val secondaryAccent = androidx.compose.ui.graphics.Color(0xFF97C93D)
    val secondaryText = androidx.compose.ui.graphics.Color(0xFFBED39A)
    val primaryHue = androidx.compose.ui.graphics.Color(0xFFE4EFD4)
    val backdrop = androidx.compose.ui.graphics.Color(0xFFAD3118)
    val outlineSoft = androidx.compose.ui.graphics.Color(0xFF698D2A)
    val outlineStrong = androidx.compose.ui.graphics.Color(0xFF747C82)
    /**
     * copy keeps red, green and blue and replaces only alpha, here with 0.05, which is 5% opacity.
     * Kotlin initializes object properties top to bottom, so outlineStrong is kept declared before
     * the lines that derive from it.
     */
    private val outlineStrongFaint = outlineStrong.copy(alpha = 0.05f)
    /**
     * Same red, green and blue as outlineStrong at alpha 0.1, twice the opacity of the variant
     * above.
     */
    private val outlineStrongTint = outlineStrong.copy(alpha = 0.1f)
    private val secondaryMuted = androidx.compose.ui.graphics.Color(0xFF5B646B)
    /**
     * Holds the same ARGB value as the private secondaryMuted above, and only disabledTone is
     * readable outside the object.
     */
    val disabledTone = androidx.compose.ui.graphics.Color(0xFF5B646B)
    private val neutralTone = androidx.compose.ui.graphics.Color(0xFFA3A7AA)
    val padButtonShade = androidx.compose.ui.graphics.Color(0xFFD8D8D8)
    val errorAccent = androidx.compose.ui.graphics.Color(0xFFECEFF1)
    /**
     * errorAccent's red, green and blue at alpha 0.5, half opacity. It is derived after
     * errorAccent for the same top-to-bottom initialization order.
     */
    private val errorAccentTint = errorAccent.copy(alpha = 0.5f)
    private val tertiaryMuted = androidx.compose.ui.graphics.Color(0xFFDBE3E8)
    val tertiaryHighlight = androidx.compose.ui.graphics.Color(0xFF0079AD)
    val defaultText = androidx.compose.ui.graphics.Color(0xFF8399A3)
    private val primaryMuted = androidx.compose.ui.graphics.Color(0xFF8FBF3A)
    val primaryText = androidx.compose.ui.graphics.Color(0xFFDE0000)
    val errorMuted = androidx.compose.ui.graphics.Color(0xFFECA9A9)
    val inverseSurfaceLight = androidx.compose.ui.graphics.Color(0xFFF5F5F5)
    val backgroundDim = androidx.compose.ui.graphics.Color(0xFF2F3840)
    val primaryButton = androidx.compose.ui.graphics.Color(0xFF5D6771)
    val secondarySurface = androidx.compose.ui.graphics.Color(0xFF999999)
    private val onSurfaceMuted = androidx.compose.ui.graphics.Color(0xFFFCFDFD)
    val surfaceBright = androidx.compose.ui.graphics.Color(0xFFDCDCDC)
    val surfaceMist = androidx.compose.ui.graphics.Color(0xFFF0F3F5)
    private val surfaceHighlight = androidx.compose.ui.graphics.Color(0xFF999EA3)
    val errorSoft = androidx.compose.ui.graphics.Color(0xFFDF7575)
    val deepGreen = androidx.compose.ui.graphics.Color(0xFF3E6000)
    /**
     * scrimBase, the private black and neutralTone0, and the public surfaceDark all hold the same
     * opaque value 0xFF000000.
     */
    val scrimBase = androidx.compose.ui.graphics.Color(0xFF000000)
    private val black = androidx.compose.ui.graphics.Color(0xFF000000)
    private val darkBrown = androidx.compose.ui.graphics.Color(0xFF410E0B)

    /**
     * These nine redTone entries are private and are listed in order of rising red byte, from 0x60
     * up to 0xFC.
     */
    private val redTone96 = androidx.compose.ui.graphics.Color(0xFF601410)
    private val redTone140 = androidx.compose.ui.graphics.Color(0xFF8C1D18)
    private val redTone179 = androidx.compose.ui.graphics.Color(0xFFB3261E)
    private val redTone220 = androidx.compose.ui.graphics.Color(0xFFDC362E)
    private val redTone228 = androidx.compose.ui.graphics.Color(0xFFE46962)
    private val redTone236 = androidx.compose.ui.graphics.Color(0xFFEC928E)
    private val redTone242 = androidx.compose.ui.graphics.Color(0xFFF2B8B5)
    private val redTone249 = androidx.compose.ui.graphics.Color(0xFFF9DEDC)
    private val redTone252 = androidx.compose.ui.graphics.Color(0xFFFCEEEE)

    private val cream255 = androidx.compose.ui.graphics.Color(0xFFFFFBF9)
    val surfaceDark = androidx.compose.ui.graphics.Color(0xFF000000)

    private val neutralTone28 = androidx.compose.ui.graphics.Color(0xFF1C1B1F)

    /**
     * white, whiteAlt and the public whiteOverlay all share 0xFFFFFFFF.
     */
    private val white = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    private val neutralTone32 = androidx.compose.ui.graphics.Color(0xFF201F23)
    private val neutralTone43 = androidx.compose.ui.graphics.Color(0xFF2B292D)

    /**
     * surfaceVariantTone, neutralTone49 and neutralTone49Alt hold one value, 0xFF313033, and
     * surfaceVariantTone is the only one of them readable outside the object.
     */
    val surfaceVariantTone = androidx.compose.ui.graphics.Color(0xFF313033)

    private val neutralTone49 = androidx.compose.ui.graphics.Color(0xFF313033)

    private val neutralTone49Alt = androidx.compose.ui.graphics.Color(0xFF313033)

    private val neutralTone72 = androidx.compose.ui.graphics.Color(0xFF484649)
    private val neutralTone14 = androidx.compose.ui.graphics.Color(0xFF0E0E11)
    private val neutralTone96 = androidx.compose.ui.graphics.Color(0xFF605D62)
    private val neutralTone120 = androidx.compose.ui.graphics.Color(0xFF787579)
    private val neutralTone20 = androidx.compose.ui.graphics.Color(0xFF141317)
    private val neutralTone147 = androidx.compose.ui.graphics.Color(0xFF939094)
    private val neutralTone174 = androidx.compose.ui.graphics.Color(0xFFAEAAAE)
    private val neutralTone201 = androidx.compose.ui.graphics.Color(0xFFC9C5CA)
    private val neutralTone221 = androidx.compose.ui.graphics.Color(0xFFDDD8DD)
    private val neutralTone230 = androidx.compose.ui.graphics.Color(0xFFE6E1E5)
    private val neutralTone236 = androidx.compose.ui.graphics.Color(0xFFECE7EC)
    private val neutralTone241 = androidx.compose.ui.graphics.Color(0xFFF1ECF1)
    val surfaceContainerLow = androidx.compose.ui.graphics.Color(0xFFF4EFF4)
    private val neutralTone247 = androidx.compose.ui.graphics.Color(0xFFF7F2F7)
    private val neutralTone253 = androidx.compose.ui.graphics.Color(0xFFFDF8FD)
    /**
     * neutralTone255Alt and neutralTone255Tint share 0xFFFFFBFE.
     */
    private val neutralTone255Alt = androidx.compose.ui.graphics.Color(0xFFFFFBFE)
    private val neutralTone0 = androidx.compose.ui.graphics.Color(0xFF000000)
    private val neutralTone29 = androidx.compose.ui.graphics.Color(0xFF1D1A22)
    private val whiteAlt = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    private val neutralTone50 = androidx.compose.ui.graphics.Color(0xFF322F37)
    private val neutralTone73 = androidx.compose.ui.graphics.Color(0xFF49454F)
    private val neutralTone96Alt = androidx.compose.ui.graphics.Color(0xFF605D66)
    val surfaceContainerTop = androidx.compose.ui.graphics.Color(0xFF79747E)
    private val neutralTone147Alt = androidx.compose.ui.graphics.Color(0xFF938F99)
    private val neutralTone174Alt = androidx.compose.ui.graphics.Color(0xFFAEA9B4)
    val backgroundLift = androidx.compose.ui.graphics.Color(0xFFCAC4D0)
    private val neutralTone231 = androidx.compose.ui.graphics.Color(0xFFE7E0EC)
    private val neutralTone245 = androidx.compose.ui.graphics.Color(0xFFF5EEFA)
    private val neutralTone255Tint = androidx.compose.ui.graphics.Color(0xFFFFFBFE)

    /**
     * A public, fully opaque white. A caller who wants it translucent derives a copy, for example
     * whiteOverlay.copy(alpha = 0.5f), the same way errorAccentTint is made from errorAccent
     * above.
     */
    val whiteOverlay = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
}
