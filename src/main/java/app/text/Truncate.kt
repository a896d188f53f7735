package app.text

/**
 * A text cut to at most [maxLength] characters, the last of them an ellipsis when it was cut.
 */
fun String.truncate(maxLength: Int = 100): String =
    if (length <= maxLength) this else take(maxLength - 1) + "…"
