/*
 * Throwable that carries an optional ErrorCause, readable through error.
 */
package app.chat

class ApiException(val error: ErrorCause?) : Throwable()
