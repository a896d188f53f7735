/*
 * Log tag used when parseLanguageTag reports a tag that is not well-formed.
 */
package app.locale

internal object LocaleTag {
    const val tag = "Locale"
}
