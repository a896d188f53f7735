/*
 * Contract for reading the platform's preferred locales and parsing language tags.
 */
package app.locale

import java.util.Locale

interface LocaleResolver {
    val locales: LocaleCollection

    fun parseLanguageTag(languageTag: String): Locale
}
