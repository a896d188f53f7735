/*
 * Parses a check-in reply and turns its status into a CheckIn.
 */
package app.response

import app.domain.CheckIn
import app.chat.CallStatus
import com.google.gson.annotations.SerializedName

data class CheckInResponse(
  @field:SerializedName("status") var status: CallStatus
) {
  fun toCheckIn() = CheckIn(status)
}
