/*
 * Formats a count of seconds as clock text: 3725 becomes "01:02:05", and below one hour only
 * minutes and seconds appear, so 65 becomes "01:05".
 */
package app.util

import org.threeten.bp.Duration

object TimeFormatter {
    fun formatSeconds(sec: Long): String {
        val dt =
            Duration.ofSeconds(sec)

        val hours = dt.toHours()
        val minutes = dt.minusHours(hours).toMinutes()
        val seconds = dt.minusHours(hours).minusMinutes(minutes).seconds
        return if (hours.toInt() != 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }
}
