/*
 * Adapts account API responses for the call feature. Most methods unwrap the response and turn it
 * into a call4 model through the toX mappers, while call info, channel and application come back
 * as the raw CallWrapper. Rx methods do this inside map, so the Single stays lazy until
 * subscribed.
 */
package app.call.data

import io.reactivex.rxjava3.core.Single
import api.AccountApi
import app.call4.CheckInResult
import app.call4.LanvoZoParameters
import app.call4.SendStatus
import app.call4.StatusCheckResult
import app.call.model.toCheckInResult
import app.call.model.toLanvoZoParameters
import app.call.model.toSendStatus
import app.call.model.toStatusCheckResult
import app.dto.CallWrapper

/**
 * Unwraps AccountApi results with getOrThrow, so a failed result surfaces as an exception, thrown
 * directly in suspend calls or inside the returned Single.
 */
class CallRemoteDataSource(private val api: AccountApi) {

    fun fetchCallInfo(callId: String): Single<CallWrapper> =
        api.getCallInfo(callId)
            .map { it.getOrThrow() }

    /**
     * Returns the API result as is, without getOrThrow, so the caller gets the raw result type and
     * has to handle failure itself.
     */
    fun endCall(callId: String) =
        api.endCall(callId)

    suspend fun checkIn(pubId: String): CheckInResult =
        api.checkIn(pubId).getOrThrow().toCheckInResult()

    /**
     * The API result is discarded, so a failed report is not surfaced here unless the call itself
     * throws.
     */
    suspend fun reportFailure(pubId: String, cause: String) {
        api.reportFailure(pubId, cause)
    }

    fun fetchCallStatus(callId: String): Single<StatusCheckResult> =
        api.getCallStatus(callId)
            .map { it.getOrThrow().toStatusCheckResult() }

    suspend fun getVideoCallStatus(callId: String): StatusCheckResult = api.getVideoCallStatus(callId).getOrThrow().toStatusCheckResult()

    fun fetchPublisher(pubId: String): Single<LanvoZoParameters> =
        api.getPublisher(pubId)
            .map { it.getOrThrow().toLanvoZoParameters() }

    /**
     * Only the value field of the unwrapped response reaches the subscriber.
     */
    fun fetchPublisherName(pubId: String): Single<String> =
        api.getPublisherName(pubId)
            .map { it.getOrThrow().value }

    fun submitProblems(problems: String, callId: String): Single<SendStatus> =
        api.submitProblems(problems, callId)
            .map { it.getOrThrow().toSendStatus() }

    fun fetchChannel(pubId: String, channelId: String, applicationId: String): Single<CallWrapper> =
        api.getChannel(pubId, channelId, applicationId)
            .map { it.getOrThrow() }

    fun fetchApplication(pubId: String): Single<CallWrapper> =
        api.getApplication(pubId)
            .map { it.getOrThrow() }
}
