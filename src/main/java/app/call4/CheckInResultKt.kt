/*
 * Maps a check-in response to a result, keeping only its status.
 */
package app.call4

import app.dto.CheckInResponse

fun CheckInResponse.toCheckInResult(): CheckInResult{
    return CheckInResult(status)
}
