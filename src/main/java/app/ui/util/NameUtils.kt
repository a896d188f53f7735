/*
 * Shortens a space-separated name to initials or its first two words.
 */
package app.ui.util

fun String.asInitials(): String {
    // Empty pieces from repeated spaces are dropped: "ann  lee smith" gives "al".
    return split(" ")
        .filter { it.isNotEmpty() }
        .map { it.first() }
        .take(2)
        .joinToString(separator = "")
}

fun String.firstTwoWords(): String {
    return split(" ")
        .take(2)
        .joinToString(separator = " ")
}

fun String.toInitials(): String = asInitials()
