/*
 * Exception holding just an optional message string, no cause.
 */
package app.error

class MessageException(message: String?) : Exception(message)
