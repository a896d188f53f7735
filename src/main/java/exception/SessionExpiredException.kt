package exception

/**
 * The session ended; screens that load in the background stop their loading on it.
 */
class SessionExpiredException(message: String? = null) : Exception(message)
