package util.temporal

import kotlinx.datetime.Instant as j_2
import kotlinx.datetime.LocalDate as k_2
import kotlinx.datetime.LocalDateTime as n_2
import kotlinx.datetime.LocalTime as p_2
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern

@OptIn(FormatStringsInDatetimeFormats::class)
object TemporalCodec {

    // Up to ten digits are read as epoch seconds, longer values as epoch milliseconds
    fun parseEpoch(epoch: Long?): j_2? {
        // A null epoch gives null rather than a default.
        epoch ?: return null
        // The length counts a minus sign too. 1700000000 has ten digits and is read as seconds;
        // 1700000000000 has thirteen and is read as milliseconds.
        return when (epoch.toString().length <= 10) {
            true -> j_2.fromEpochSeconds(epoch)

            else -> j_2.fromEpochMilliseconds(epoch)
        }
    }

    fun formatInstant(source: j_2?): String? = source?.toString()

    /**
     * A null source gives null; a null pattern falls back to the value's toString().
     */
    fun formatDateTime(source: n_2?, formatPattern: String?): String? = source?.let { value ->
        formatPattern
            ?.let { pattern ->
                n_2.Format {
                    byUnicodePattern(pattern)
                }.format(value)
            } ?: value.toString()
    }

    fun formatDate(source: k_2?, formatPattern: String?): String? = source?.let { value ->
        formatPattern
            ?.let { pattern ->
                k_2.Format {
                    byUnicodePattern(pattern)
                }.format(value)
            } ?: value.toString()
    }

    fun formatTime(source: p_2?, formatPattern: String?): String? = source?.let { value ->
        formatPattern
            ?.let { pattern ->
                p_2.Format {
                    byUnicodePattern(pattern)
                }.format(value)
            } ?: value.toString()
    }

    fun parseInstant(string: String?): j_2? = when {
        // Null or empty input gives null instead of being parsed.
        string.isNullOrEmpty() -> null
        else -> j_2.parse(string)
    }

    fun parseDate(string: String?, formatPattern: String?): k_2? = when {
        string.isNullOrEmpty() -> null
        // A given pattern takes precedence over the default parse.
        formatPattern != null -> k_2.Format { byUnicodePattern(formatPattern) }.parse(string)
        else -> k_2.parse(string)
    }

    fun parseDateTime(string: String?, formatPattern: String?): n_2? = when {
        string.isNullOrEmpty() -> null
        formatPattern != null -> n_2.Format { byUnicodePattern(formatPattern) }.parse(string)
        else -> n_2.parse(string)
    }

    fun parseTime(string: String?, formatPattern: String?): p_2? = when {
        string.isNullOrEmpty() -> null
        formatPattern != null -> p_2.Format { byUnicodePattern(formatPattern) }.parse(string)
        else -> p_2.parse(string)
    }

    /**
     * Matching ignores case. A null source becomes "null" and, like any other text, yields null.
     */
    fun parseBoolean(source: CharSequence?): Boolean? = when (source.toString().lowercase()) {
        "true", "1" -> true

        "false", "0" -> false

        else -> null
    }
}
