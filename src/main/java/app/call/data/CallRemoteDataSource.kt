package app.call.data

import Ke.w_2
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
 * directly in suspend calls or inside the returned w_2.
 */
class CallRemoteDataSource(private val api: AccountApi) {

    fun fetchCallInfo(callId: String): w_2<CallWrapper> =
        api.getCallInfo(callId)
            .s { it.getOrThrow() }

    /**
     * Returns the API result as is; unlike the others it is not passed through getOrThrow.
     */
    fun endCall(callId: String) =
        api.endCall(callId)

    suspend fun checkIn(pubId: String): CheckInResult =
        api.checkIn(pubId).getOrThrow().toCheckInResult()

    suspend fun reportFailure(pubId: String, cause: String) {
        // The API result is dropped, so a failed report goes unnoticed by the caller.
        api.reportFailure(pubId, cause)
    }

    fun fetchCallStatus(callId: String): w_2<StatusCheckResult> =
        api.getCallStatus(callId)
            .s { it.getOrThrow().toStatusCheckResult() }

    suspend fun getVideoCallStatus(callId: String): StatusCheckResult = api.getVideoCallStatus(callId).getOrThrow().toStatusCheckResult()

    fun fetchPublisher(pubId: String): w_2<LanvoZoParameters> =
        api.getPublisher(pubId)
            .s { it.getOrThrow().toLanvoZoParameters() }

    /**
     * Only the wrapped value is kept from the response.
     */
    fun fetchPublisherName(pubId: String): w_2<String> =
        api.getPublisherName(pubId)
            .s { it.getOrThrow().value }

    fun submitProblems(problems: String, callId: String): w_2<SendStatus> =
        api.submitProblems(problems, callId)
            .s { it.getOrThrow().toSendStatus() }

    fun fetchChannel(pubId: String, channelId: String, applicationId: String): w_2<CallWrapper> =
        api.getChannel(pubId, channelId, applicationId)
            .s { it.getOrThrow() }

    fun fetchApplication(pubId: String): w_2<CallWrapper> =
        api.getApplication(pubId)
            .s { it.getOrThrow() }
}
