/*
 * Stand-in for the mask of RedMadRobot's input-mask library (not served). A mask is literal
 * characters and bracketed slots: "0" in brackets takes a required digit, "9" an optional one, as in
 * "+1 ([000]) [000]-[0000]". Formatting puts the digits of the input into the slots in order; a
 * literal is written only before a digit that follows it, or, with the suffix, up to the next slot.
 */
package formatting

import inputs.PhoneInput

class PhoneFormatter(private val mask: String) {

    class Result(val state: PhoneInput)

    fun format(input: PhoneInput, withSuffix: Boolean): Result {
        val digits = digitsOf(input.text)
        val out = StringBuilder()
        val pending = StringBuilder()
        var next = 0
        var inSlot = false
        for (c in mask) {
            when {
                c == '[' -> inSlot = true
                c == ']' -> inSlot = false
                inSlot && (c == '0' || c == '9') -> {
                    if (next >= digits.length) break
                    out.append(pending).append(digits[next++])
                    pending.setLength(0)
                }
                else -> pending.append(c)
            }
        }
        if (withSuffix) out.append(pending)
        return Result(PhoneInput(out.toString(), out.length))
    }

    /**
     * The digits typed into the slots: a text that already starts with the mask's leading literals
     * (such as "+1 (") has them left out, so their digits are not taken again.
     */
    private fun digitsOf(text: String): String {
        val prefix = mask.substringBefore('[')
        val body = when {
            prefix.isNotEmpty() && text.startsWith(prefix) -> text.substring(prefix.length)
            prefix.isNotBlank() && text.startsWith(prefix.trim()) -> text.substring(prefix.trim().length)
            else -> text
        }
        return body.filter(Char::isDigit)
    }
}
