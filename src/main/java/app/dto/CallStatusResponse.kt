/*
 * Gson-mapped status reply pairing a CallStatus with its private CallDto and the remaining time.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class CallStatusResponse(
    @SerializedName("status") val status: CallStatus,
    @SerializedName("call") private val call: CallDto,
    @SerializedName("time_left") val timeLeft: Int = 0
)
