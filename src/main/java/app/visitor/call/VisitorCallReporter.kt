/*
 * Suspending contract for reporting that the call with the given id has started ringing.
 */
package app.visitor.call

interface VisitorCallReporter {
    suspend fun reportRinging(callId: String)
}
