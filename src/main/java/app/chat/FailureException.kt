/*
 * Throwable holding an optional ErrorCause that only this class can read.
 */
package app.chat

class FailureException(private val error: ErrorCause?) : Throwable()
