package phone

/**
 * Ten digits read as a US number, "(555) 123-4567"; any other text is shown as it is.
 */
fun String.formatAsPhoneNumber(): String {
    val digits = filter(Char::isDigit)
    if (digits.length != 10) return this
    return "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
}
