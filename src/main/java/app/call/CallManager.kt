/*
 * Wraps a call repository and a pusher holder to start, accept, poll and cancel calls as Rx
 * streams, with each result passed through the applyCompletable, applyObservable or applySingle
 * helper. The two start flows run in a fixed order: fetch provider credentials, start the provider
 * session, then accept the call. The first step's result is kept in a local var so the final map
 * can combine it with the accept result. Errors in either start flow are sent to App Center
 * Crashes, tagged with callId and pubId, before reaching the subscriber.
 */
package app.call

import call.datasource.CallRepository
import io.reactivex.Observable
import io.reactivex.Single
import com.microsoft.appcenter.crashes.Crashes
import app.util2.applyCompletable
import app.util2.applyObservable
import app.util2.applySingle
import app.chat.IncomingCall
import calldata.CallData
import app.domain.CallEvent
import app.domain.CallData as GatewayData
import calldata.TwilioCallData
import pusher.CallStatusEvent
import pusher.PusherHolder
import java.util.concurrent.TimeUnit

class CallManager(
    private val pusherHolder: PusherHolder,
    private val callRepository: CallRepository
) {
    companion object {
        /**
         * Period in seconds between status polls in startCallStatusCheck.
         */
        private const val TIME_OUT_SECONDS = 5L
    }

    fun cancelCall(callId: String) = callRepository.endCall(callId).applyCompletable()

    // Polls the call status at a fixed interval, starting immediately
    fun startCallStatusCheck(callId: String): Observable<CallEvent> =
        Observable.interval(0L, TIME_OUT_SECONDS, TimeUnit.SECONDS).flatMapSingle {
            // Ticks at 0, 5, 10 s and so on each trigger one getCallStatus request, and an error
            // from any request ends the stream.
            callRepository.getCallStatus(callId)
        }.applyObservable()

    fun startLanvoZoCall2(call: IncomingCall): Single<CallData> {
        // Set by the first flatMap and read in the final map, which only runs after every earlier
        // step has succeeded.
        var params: GatewayData? = null

        return callRepository.getLanvozoCallData(call.pubId).flatMap {
            params = it
            callRepository.startLanvozoCall(call.pubId, it.channelId, it.applicationId)
        }.flatMap {
            // The accept result becomes `it` in the map below and is passed as CallData's second
            // argument.
            callRepository.acceptCall(call.callId)
        }.map {
            // Fails rather than building CallData without LanvoZo params.
            val lanvoZoParams = params ?: throw IllegalStateException("LanvoZo params is null")
            CallData(call, it, lanvoZoParams)
        }.doOnError { error: Throwable -> recordCrash(error, call.callId, call.pubId) }
            .applySingle()
    }

    fun startTwilioCall2(call: IncomingCall): Single<TwilioCallData> {
        // Filled by the first flatMap so the map below can pair the token with the accept result.
        var token: String? = null

        return callRepository.getTwilioToken(call.pubId).flatMap {
            token = it
            callRepository.startWebrtcCall(call.pubId)
        }.flatMap {
            callRepository.acceptCall(call.callId)
        }.map {
            val twilioToken = token ?: throw IllegalStateException("Twilio token is null")
            TwilioCallData(twilioToken, call, it)
        }.doOnError { error: Throwable -> recordCrash(error, call.callId, call.pubId) }
            .applySingle()
    }

    /**
     * Every caller gets the holder's eventSubject.
     */
    fun getEvents(): Observable<CallStatusEvent> = pusherHolder.eventSubject.applyObservable()

    private fun recordCrash(error: Throwable, callId: String, pubId: String) {
        // Passes callId and pubId as error properties and no attachments.
        Crashes.trackError(
            error, mapOf(
                "callId" to callId,
                "pubId" to pubId
            ), null
        )

    }
}
