/*
 * Raw transaction row that Gson fills from keys such as "Date & Time"; every field is a string and
 * defaults to empty.
 */
package app.transaction2

import com.google.gson.annotations.SerializedName

data class TransactionDto(
    @SerializedName("Date & Time")
    val datetime: String = "",
    @SerializedName("Inmate")
    val inmate: String = "",
    @SerializedName("Type")
    val type: String = "",
    @SerializedName("Activity")
    val activity: String = "",
    @SerializedName("Amount")
    val amount: String = "",
    @SerializedName("Balance")
    val balance: String = ""
)
