package crash

/**
 * Records errors for the crash-reporting service.
 */
interface CrashReporter {
    fun recordException(message: String, exception: Throwable)
}
