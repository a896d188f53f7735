/*
 * Gson-mapped check-in reply holding only the resulting call status.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class CheckInResponse(
    @SerializedName("status") val status: CallStatus,
)
