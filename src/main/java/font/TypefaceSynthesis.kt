/*
 * Returns the typeface with fake bold and/or slant added when the matched font lacks the requested
 * weight or style, and passes any non-Typeface value through unchanged. The receiver Int gates
 * each kind of synthesis through isVariable and isItalic. Before Android P, Typeface.create gets a
 * style from pick; from P on, Api28Impl.create gets an explicit weight and italic flag.
 */
package font

import android.graphics.Typeface
import android.os.Build

/**
 * Applies fake bold and/or oblique to [typeface] when [font] doesn't provide the requested weight or style.
 */
fun Int.synthesizeTypeface(
    typeface: Any?,
    font: Font,
    requestedWeight: FontWeight,
    requestedStyle: FontStyle,
): Any? {
    if (typeface !is Typeface) {
        return typeface
    }
    // Bold is faked only when crossing BoldThreshold upward, meaning a font below the threshold is
    // asked for a weight at or above it.
    val needsSyntheticBold = isVariable(this) &&
            font.weight != requestedWeight &&
            requestedWeight >= FontWeight.BoldThreshold && font.weight < FontWeight.BoldThreshold
    val needsOblique = isItalic(this) && requestedStyle != font.style
    return if (needsOblique || needsSyntheticBold) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val synthesis: Int = pick(
                weight = needsSyntheticBold,
                style = needsOblique && requestedStyle == FontStyle.Italic
            )

            Typeface.create(typeface, synthesis)
        } else {
            Api28Impl.create(
                typeface = typeface,
                weight = if (needsSyntheticBold) requestedWeight.weight else font.weight.weight,
                italic = if (needsOblique) requestedStyle == FontStyle.Italic else font.style == FontStyle.Italic
            )
        }
    } else {
        typeface
    }

}
