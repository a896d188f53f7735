/*
 * Converts between kotlinx-datetime values and strings or epoch numbers, and each method maps null
 * input to null. The parsers and formatters take an optional Unicode pattern and fall back to the
 * library's ISO forms when it is null. Each call with a pattern builds a new format object.
 * Malformed input is not caught, so library parse errors reach the caller.
 */
package util.temporal

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern

@OptIn(FormatStringsInDatetimeFormats::class)
object TemporalCodec {

    // Up to ten digits are read as epoch seconds, longer values as epoch milliseconds
    fun parseEpoch(epoch: Long?): Instant? {
        epoch ?: return null
        // Digits are counted on the decimal text, so 1700000000 (10 digits) is read as seconds and
        // 1700000000000 (13 digits) as milliseconds; a minus sign also counts toward the length.
        return when (epoch.toString().length <= 10) {
            true -> Instant.fromEpochSeconds(epoch)

            else -> Instant.fromEpochMilliseconds(epoch)
        }
    }

    fun formatInstant(source: Instant?): String? = source?.toString()

    fun formatDateTime(source: LocalDateTime?, formatPattern: String?): String? = source?.let { value ->
        formatPattern
            ?.let { pattern ->
                LocalDateTime.Format {
                    // A pattern the library cannot handle makes byUnicodePattern throw here; a
                    // null pattern instead yields the ISO text from toString.
                    byUnicodePattern(pattern)
                }.format(value)
            } ?: value.toString()
    }

    fun formatDate(source: LocalDate?, formatPattern: String?): String? = source?.let { value ->
        formatPattern
            ?.let { pattern ->
                LocalDate.Format {
                    byUnicodePattern(pattern)
                }.format(value)
            } ?: value.toString()
    }

    fun formatTime(source: LocalTime?, formatPattern: String?): String? = source?.let { value ->
        formatPattern
            ?.let { pattern ->
                LocalTime.Format {
                    byUnicodePattern(pattern)
                }.format(value)
            } ?: value.toString()
    }

    fun parseInstant(string: String?): Instant? = when {
        // Both empty and null strings return null, so Instant.parse only ever sees non-empty text.
        string.isNullOrEmpty() -> null
        else -> Instant.parse(string)
    }

    fun parseDate(string: String?, formatPattern: String?): LocalDate? = when {
        string.isNullOrEmpty() -> null
        formatPattern != null -> LocalDate.Format { byUnicodePattern(formatPattern) }.parse(string)
        else -> LocalDate.parse(string)
    }

    fun parseDateTime(string: String?, formatPattern: String?): LocalDateTime? = when {
        string.isNullOrEmpty() -> null
        formatPattern != null -> LocalDateTime.Format { byUnicodePattern(formatPattern) }.parse(string)
        else -> LocalDateTime.parse(string)
    }

    fun parseTime(string: String?, formatPattern: String?): LocalTime? = when {
        string.isNullOrEmpty() -> null
        formatPattern != null -> LocalTime.Format { byUnicodePattern(formatPattern) }.parse(string)
        else -> LocalTime.parse(string)
    }

    /**
     * A null source becomes the text "null" and falls to the else branch; matching ignores case
     * but not spaces, so "TRUE" is true and " 1" is null.
     */
    fun parseBoolean(source: CharSequence?): Boolean? = when (source.toString().lowercase()) {
        "true", "1" -> true

        "false", "0" -> false

        else -> null
    }
}
