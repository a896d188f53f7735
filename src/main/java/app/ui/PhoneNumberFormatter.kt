/*
 * Formats a phone number as "(AAA) PPP-NNNN", dropping a leading 1. Input that starts with 0 is
 * returned unchanged.
 */
package app.ui

class PhoneNumberFormatter {
    fun format(phoneNumber: String): String {
        return when {
            phoneNumber.startsWith("0") -> phoneNumber
            else -> formatUsPhone(phoneNumber)
        }
    }

    private fun formatUsPhone(phoneNumber: String): String {
        val maskedNumber = when {
            phoneNumber.startsWith("1") -> phoneNumber.substring(1)
            else -> phoneNumber
        }

        // For example, "15551234567" becomes "(555) 123-4567". Fewer than three digits left after
        // stripping makes slice throw, and then the original input is returned.
        try {
            val areaCode = maskedNumber.slice(0..2)
            val prefix = maskedNumber.slice(3..5)
            val number = maskedNumber.substring(6)

            return "($areaCode) $prefix-$number"
        } catch (exception: Exception) {
            // No-op
        }

        return phoneNumber
    }

    companion object {}
}
