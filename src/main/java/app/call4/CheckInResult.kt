/*
 * Holds the call status taken from a check-in response.
 */
package app.call4

import app.dto.CallStatus

data class CheckInResult(
    val status: CallStatus
)
