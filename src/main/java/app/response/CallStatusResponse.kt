package app.response

import app.domain.CallEvent
import app.chat.CallStatus
import app.chat.IncomingCall
import s9.c_2

data class CallStatusResponse(
  @field:c_2("status") var status: CallStatus,
  @field:c_2("call") var call: IncomingCall,
  @field:c_2("time_left") var timeLeft: Int
) {
  /**
   * The call field is dropped; only status and time left carry over.
   */
  fun toCallStatus() = CallEvent(status = status, timeLeft = timeLeft)
}
