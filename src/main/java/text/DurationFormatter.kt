package text

/** A call time in seconds as minutes and seconds ("4:05"), or hours, minutes and seconds. */
object DurationFormatter {

    fun format(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val rest = seconds % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, rest) else "%d:%02d".format(minutes, rest)
    }
}
