package app.call4

import app.dto.ApiResult

/**
 * Result code 1 becomes SENT and code 2 becomes ALREADY_SENT.
 */
fun ApiResult.toSendStatus(): SendStatus{
    // Any code other than 1 or 2 counts as not sent
    return when(code){
        1 -> SendStatus.SENT
        2 -> SendStatus.ALREADY_SENT
        else -> SendStatus.NOT_SENT
    }
}
