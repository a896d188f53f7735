package app.ui.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Dates as the screens show them, in the device's locale and time zone.
 */
object DateFormatter {

    /** Date and time, e.g. "Mar 5, 2024 2:30 PM". */
    fun format(date: Date): String = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(date)

    /** The same for a chat message's time. */
    fun format(dateTime: LocalDateTime): String =
        dateTime.format(DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a", Locale.getDefault()))

    /** The date alone, e.g. "Mar 5, 2024". */
    fun formatDate(date: Date): String = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(date)

    /** The day of a group of chat messages, e.g. "Dec 16, 2026". */
    fun formatDate(dateTime: LocalDateTime): String =
        dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

    /** The time of a moment today, e.g. "2:30 PM". */
    fun formatTime(instant: Instant): String = local(instant).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

    /** The weekday of a moment this week, e.g. "Monday". */
    fun formatDayOfWeek(instant: Instant): String = local(instant).format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault()))

    /** The date of an older moment, e.g. "Dec 16, 2026". */
    fun formatDate(instant: Instant): String = formatDate(local(instant))

    private fun local(instant: Instant) = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
}
