package app.chat

import app.dto.ErrorCause

/**
 * The cause is private, unlike ApiException, and Throwable is given no message.
 */
class FailureException(private val error: ErrorCause?) : Throwable()
