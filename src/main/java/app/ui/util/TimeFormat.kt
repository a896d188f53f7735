package app.ui.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The time of day, e.g. "2:30 PM", as the slot lists show it. */
fun Date.formatTime(): String = SimpleDateFormat("h:mm a", Locale.getDefault()).format(this)
