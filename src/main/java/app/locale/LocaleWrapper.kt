/*
 * Wraps a java.util.Locale, which can also be built from a language tag through the shared
 * resolver. Equality, hash and text all use the language tag, so distinct Locale objects with the
 * same tag match.
 */
package app.locale

import java.util.Locale

class LocaleWrapper(val platformLocale: Locale) {

    constructor(languageTag: String) : this(
        platformLocale = LocaleResolverHolder.resolver.parseLanguageTag(languageTag)
    )

    val languageTag: String
        get() = platformLocale.platformLanguageTag()

    // Two wrappers are equal when their language tags match
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleWrapper) return false
        if (this === other) return true
        return languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }

    companion object
}
