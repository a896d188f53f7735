package app.response

import app.domain.SendResult
import com.google.gson.annotations.SerializedName

/**
 * Here ok is an integer status code, not a boolean as in other responses.
 */
data class ReportResponse(
  @field:SerializedName("ok") var ok: Int
) {
  // The server reports 1 for sent, 2 for already sent, anything else for not sent.
  fun toSendStatus() = when (ok) {
    1 -> SendResult.SENT
    2 -> SendResult.ALREADY_SENT
    else -> SendResult.NOT_SENT
  }

  companion object
}
