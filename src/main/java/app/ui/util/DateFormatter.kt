package app.ui.util

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Texts of the chat's dates, in the device's locale.
 */
object DateFormatter {

    /**
     * The day of a group of messages, e.g. "Dec 16, 2026".
     */
    fun formatDate(dateTime: LocalDateTime): String =
        dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
}
