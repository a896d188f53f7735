package font

/**
 * Used when selecting between normal (no skew) and italic (slanted glyphs) styles when they are available.
 */
@JvmInline
value class FontStyle internal constructor(private val value: Int) {
    companion object {
        /**
         * Select normal glyphs.
         */
        val Normal: FontStyle = FontStyle(0)
        /**
         * Select italic glyphs.
         */
        val Italic: FontStyle = FontStyle(1)
    }

    /**
     * Any value other than the two constants prints "Invalid"; the internal constructor allows
     * such values.
     */
    override fun toString() = when (this) {
        Normal -> "Normal"
        Italic -> "Italic"
        else -> "Invalid"
    }
}
