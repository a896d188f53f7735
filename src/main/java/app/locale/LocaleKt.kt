/*
 * Returns the Locale's language tag through toLanguageTag.
 */
package app.locale

import java.util.Locale

fun Locale.platformLanguageTag(): String = toLanguageTag()
