package app.ui.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/** The time of day, e.g. "2:30 PM", as the slot lists show it. */
fun Date.formatTime(): String = SimpleDateFormat("h:mm a", Locale.getDefault()).format(this)

/** The time of a chat message, in the same form. */
fun LocalDateTime.formatTime(): String = format(DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault()))
