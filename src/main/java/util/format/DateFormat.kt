/*
 * Formats kotlinx-datetime values with SimpleDateFormat in the device locale; a LocalDateTime is
 * first read in the system default time zone to get an instant.
 */
package util.format

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Instant.formatDate(dateFormat: String): String =
    SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(toEpochMilliseconds()))

fun LocalDateTime.formatDateOf(dateFormat: String) =
    toInstant(TimeZone.currentSystemDefault()).formatDate(dateFormat)
