package app.transaction2

import C6.c_2

/**
 * Every field defaults to an empty string, so a no-argument instance exists.
 */
data class TransactionDto(
    @c_2("Date & Time")
    val datetime: String = "",
    @c_2("Inmate")
    val inmate: String = "",
    @c_2("Type")
    val type: String = "",
    @c_2("Activity")
    val activity: String = "",
    @c_2("Amount")
    val amount: String = "",
    @c_2("Balance")
    val balance: String = ""
)
