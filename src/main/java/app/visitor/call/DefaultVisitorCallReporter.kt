/*
 * Implements VisitorCallReporter by passing the call id straight to the HTTP API and leaving
 * device_os at its default.
 */
package app.visitor.call

class DefaultVisitorCallReporter(
    private val api: VisitorCallApi,
) : VisitorCallReporter {
    override suspend fun reportRinging(callId: String) {
        api.reportRinging(callId = callId)
    }
}
