/*
 * Parses a call status reply. toCallStatus keeps only the status and the time left, and drops the
 * incoming call.
 */
package app.response

import app.domain.CallEvent
import app.chat.CallStatus
import app.chat.IncomingCall
import com.google.gson.annotations.SerializedName

data class CallStatusResponse(
  @field:SerializedName("status") var status: CallStatus,
  @field:SerializedName("call") var call: IncomingCall,
  @field:SerializedName("time_left") var timeLeft: Int
) {
  fun toCallStatus() = CallEvent(status = status, timeLeft = timeLeft)
}
