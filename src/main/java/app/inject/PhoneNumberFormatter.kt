/*
 * Turns a digit string into the form "(AAA) BBB-CCCC", leaving input that starts with 0 or is too
 * short as it was.
 */
package app.inject

import javax.inject.Inject

class PhoneNumberFormatter @Inject constructor() {
    fun format(phoneNumber: String): String = if (!phoneNumber.startsWith("0")) formatNumber(phoneNumber) else phoneNumber

    private fun formatNumber(phoneNumber: String): String {
        // "15551234567" drops its leading 1 and becomes "(555) 123-4567"; "12" makes slice throw,
        // so "12" comes back.
        val digits = phoneNumber.let { if (it.startsWith("1")) it.substring(1) else it }
        try {
            val areaCode = digits.slice(0..2)
            val exchangeCode = digits.slice(3..5)
            val subscriberCode = digits.substring(6)
            return "($areaCode) $exchangeCode-$subscriberCode"
        } catch (exception: Exception) {
            return phoneNumber
        }
    }
}
