/*
 * Gathers what is needed to start a call by chaining repository fetches with RxJava, with one
 * chain per call provider, and also exposes Pusher events, call ending and status polling. Each
 * prepare method runs its fetches in order, each flatMap starting only after the previous Single
 * succeeds, stores the first result in a local variable and joins it with the call info in the
 * final map. Any failure is sent to the crash reporter with the call and publisher IDs before
 * reaching the subscriber.
 */
package app.call7

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.call.data.CallRepository
import app.call4.LanvoZoCallData
import app.call4.LanvoZoParameters
import app.call4.StatusCheckResult
import app.call4.TwilioCallData
import app.core.CallRequest
import app.ext.applyAsync
import crash.CrashReporter
import pusher.PusherEvent
import pusher.PusherHolder
import java.util.concurrent.TimeUnit

class CallSessionUseCase(
    private val pusherHolder: PusherHolder,
    private val callRepository: CallRepository,
    private val crashlytics: CrashReporter,
) {
    /**
     * The result of fetchApplication is discarded; that step only has to succeed for the chain to
     * go on.
     */
    fun prepareTwilioCall(call: CallRequest): Single<TwilioCallData> {
        var twilioToken: String? = null
        return callRepository.fetchPublisherName(call.pubId)
            .flatMap { token ->
                twilioToken = token
                callRepository.fetchApplication(call.pubId)
            }
            .flatMap { callRepository.fetchCallInfo(call.callId) }
            .map { callWrapper ->
                TwilioCallData(
                    checkNotNull(twilioToken) { "Twilio token is null" },
                    call,
                    callWrapper
                )
            }
            .doOnError { logCallError(it, call.callId, call.pubId) }
            .applyAsync()
    }

    fun prepareLanvoZoCall(call: CallRequest): Single<LanvoZoCallData> {
        // Captured so the final map can use the publisher parameters, which the channel and call
        // info steps do not pass along.
        var lanvoZoParams: LanvoZoParameters? = null
        return callRepository.fetchPublisher(call.pubId)
            .flatMap { params ->
                lanvoZoParams = params
                callRepository.fetchChannel(call.pubId, params.channelId, params.applicationId)
            }
            .flatMap { callRepository.fetchCallInfo(call.callId) }
            .map { callWrapper ->
                LanvoZoCallData(
                    call,
                    callWrapper,
                    checkNotNull(lanvoZoParams) { "LanvoZo params is null" }
                )
            }
            .doOnError { logCallError(it, call.callId, call.pubId) }
            .applyAsync()
    }

    fun observePusherMessages(): Observable<PusherEvent> =
        pusherHolder.observeEvents().applyAsync()

    fun disconnectCall(callId: String): Completable =
        callRepository.endCall(callId).applyAsync()

    // Checks the call status right away and then every 5 seconds.
    fun pollCallStatus(callId: String): Observable<StatusCheckResult> =
        Observable.interval(0, 5, TimeUnit.SECONDS)
            .t { callRepository.fetchCallStatus(callId) }
            .applyAsync()

    /**
     * Called from doOnError, so it records the error without swallowing it.
     */
    private fun logCallError(t: Throwable, callId: String, pubId: String) {
        crashlytics.recordException("Crash related to call: $callId and pubID: $pubId can't be started.", t)
    }

    companion object
}
