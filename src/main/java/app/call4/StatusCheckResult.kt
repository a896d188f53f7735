/*
 * Pairs a call status with the time left as an integer.
 */
package app.call4

import app.dto.CallStatus

data class StatusCheckResult(
    val status: CallStatus,
    val timeLeft: Int
)
