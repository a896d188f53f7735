/*
 * Gives callers one entry point for call operations. Each remote method passes its arguments
 * unchanged to CallRemoteDataSource, so laziness, threading and errors are those of the remote
 * source. The in-memory source is reached only through emit and observeSubject, which share one
 * stream of Long values.
 */
package call.datasource

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.response.CallWrapper
import app.domain.CallEvent
import app.domain.CheckIn
import app.domain.CallData as LiveswitchCallData
import app.domain.SendResult

class CallRepository(
        private val remoteSource: CallRemoteDataSource,
        private val inMemoryDataSource: CallInMemoryDataSource
) {

    fun acceptCall(callId: String): Single<CallWrapper> {
        return remoteSource.acceptCall(callId)
    }

    fun endCall(callId: String): Completable {
        return remoteSource.endCall(callId)
    }

    suspend fun checkIn(pubId: String): CheckIn {
        return remoteSource.checkIn(pubId)
    }


    /**
     * Suspends until the remote cancel finishes; no outcome is returned.
     */
    suspend fun cancelCall(pubId: String, cause: String) {
        remoteSource.cancelCall(pubId, cause)
    }

    fun getCallStatus(callId: String): Single<CallEvent> {
        return remoteSource.getCallStatus(callId)
    }

    suspend fun getVideoCallStatus(callId: String): CallEvent {
        return remoteSource.getVideoCallStatus(callId)
    }

    fun getLanvozoCallData(pubId: String): Single<LiveswitchCallData> {
        return remoteSource.getLanvozoCallData(pubId)
    }

    /**
     * Subscribers receive only values passed to emit after they subscribe.
     */
    fun observeSubject(): Observable<Long> {
        return inMemoryDataSource.subject
    }

    fun getTwilioToken(pubId: String): Single<String> {
        return remoteSource.getTwilioToken(pubId)
    }

    fun reportError(problems: String, callId: String): Single<SendResult> {
        return remoteSource.reportError(problems, callId)
    }

    /**
     * The value goes only to current subscribers of observeSubject; if none are subscribed, it is
     * lost.
     */
    fun emit(value: Long) {
        inMemoryDataSource.emit(value)
    }

    fun startLanvozoCall(pubId: String, channelId: String, applicationId: String): Single<CallWrapper> {
        return remoteSource.startLanvozoCall(pubId, channelId, applicationId)
    }

    fun startWebrtcCall(pubId: String): Single<CallWrapper> {
        return remoteSource.startWebrtcCall(pubId)
    }

}
