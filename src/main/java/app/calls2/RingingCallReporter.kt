/*
 * Reports a call as ringing through the visitor call reporter whenever the call fetcher is asked
 * to fetch it.
 */
package app.calls2

import app.call.api.CallFetcher
import app.visitor.call.VisitorCallReporter
import timber.log.Timber

class RingingCallReporter(private val network: VisitorCallReporter) : CallFetcher {

    override suspend fun fetchCall(callId: String) {
        Timber.tag("Calls").v("Reporting ringing call: $callId")
        network.reportRinging(callId)
    }

    companion object
}
