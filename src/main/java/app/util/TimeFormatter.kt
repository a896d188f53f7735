package app.util

import Gj.d_2

object TimeFormatter {
    fun formatSeconds(sec: Long): String {
        val dt =
            d_2.p(sec)

        val hours = dt.D()
        val minutes = dt.i(hours).F()
        val seconds = dt.i(hours).k(minutes).h()
        // Hours 1, minutes 2, seconds 3 print as 01:02:03. With zero hours the output is 02:03.
        return if (hours.toInt() != 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }
}
