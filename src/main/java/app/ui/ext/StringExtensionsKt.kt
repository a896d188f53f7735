/*
 * Shortens text split on single spaces, either to up to two initials or to its first two words.
 */
package app.ui.ext

/**
 * Empty pieces from repeated spaces are dropped, so "Ann  Lee" gives "AL".
 */
fun String.asInitials(): String =
    split(" ")
        .filter { it.isNotEmpty() }
        .map { it.first() }
        .take(2)
        .joinToString("")

fun String.firstTwoWords(): String =
    split(" ")
        .take(2)
        .joinToString(" ")

fun String.toInitials(): String = asInitials()
