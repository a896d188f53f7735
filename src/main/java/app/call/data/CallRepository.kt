/*
 * Gives the call feature one entry point. Each network request passes straight through to
 * CallRemoteDataSource with no caching or retry. Time values travel through the TimeSource held in
 * memory: recordTime pushes into the same stream that observeTime returns.
 */
package app.call.data

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.dto.CallWrapper

class CallRepository(
    private val remoteSource: CallRemoteDataSource,
    private val inMemoryDataSource: TimeSource
) {
    fun fetchCallInfo(callId: String) =
        remoteSource.fetchCallInfo(callId)

    /**
     * No declared type: the result type comes from the API, unlike the Single-typed fetches.
     */
    fun endCall(callId: String) =
        remoteSource.endCall(callId)

    suspend fun checkIn(pubId: String) =
        remoteSource.checkIn(pubId)

    suspend fun reportFailure(pubId: String, cause: String) {
        remoteSource.reportFailure(pubId, cause)
    }

    fun fetchCallStatus(callId: String) =
        remoteSource.fetchCallStatus(callId)

    suspend fun getVideoCallStatus(callId: String) =
        remoteSource.getVideoCallStatus(callId)

    fun fetchPublisher(pubId: String) =
        remoteSource.fetchPublisher(pubId)

    fun fetchPublisherName(pubId: String) =
        remoteSource.fetchPublisherName(pubId)

    /**
     * The same stream object is returned on every call, so all observers share the values passed
     * to recordTime.
     */
    fun observeTime(): Observable<Long> = inMemoryDataSource.timeStream

    fun recordTime(time: Long) {
        inMemoryDataSource.emitTime(time)
    }

    fun submitProblems(problems: String, callId: String) =
        remoteSource.submitProblems(problems, callId)

    fun fetchChannel(pubId: String, channelId: String, applicationId: String): Single<CallWrapper> =
        remoteSource.fetchChannel(pubId, channelId, applicationId)

    fun fetchApplication(pubId: String): Single<CallWrapper> =
        remoteSource.fetchApplication(pubId)
}
