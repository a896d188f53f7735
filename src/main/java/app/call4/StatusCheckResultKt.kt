/*
 * Maps a call status response to its status and its time left.
 */
package app.call4

import app.dto.CallStatusResponse

fun CallStatusResponse.toStatusCheckResult(): StatusCheckResult{
    return StatusCheckResult(status, timeLeft)
}
