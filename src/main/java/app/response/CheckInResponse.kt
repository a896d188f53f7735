package app.response

import app.domain.CheckIn
import app.chat.CallStatus
import s9.c_2

data class CheckInResponse(
  @field:c_2("status") var status: CallStatus
) {
  /**
   * Only the status carries over into the CheckIn.
   */
  fun toCheckIn() = CheckIn(status)
}
