/*
 * Adapts Api calls for call handling into domain results. Each method forwards its ids to the
 * matching Api call and unwraps the response with getData(). RxJava methods unwrap and convert
 * lazily inside the returned Single, while suspend methods unwrap as soon as the call returns.
 */
package call.datasource

import io.reactivex.Completable
import io.reactivex.Single
import app.response.CallWrapper
import presenter.factory.Api
import app.domain.CallEvent
import app.domain.CheckIn
import app.domain.CallData as LiveswitchCallData
import app.domain.SendResult

class CallRemoteDataSource(private val api: Api) {

    fun acceptCall(callId: String): Single<CallWrapper> {
        // The map runs only when the Single is subscribed; an error from the Api Single skips it
        // and reaches the subscriber unchanged.
        return api.acceptCall(callId).map { response -> response.getData() }
    }

    fun endCall(callId: String): Completable {
        return api.endCall(callId)
    }

    /**
     * Any exception thrown by the suspending Api call propagates to the caller; nothing here
     * catches or converts it.
     */
    suspend fun checkIn(pubId: String): CheckIn =
            api.checkIn(pubId).getData().toCheckIn()


    /**
     * The Api result is discarded, so callers learn only of completion or a thrown exception.
     */
    suspend fun cancelCall(pubId: String, cause: String) {
        api.cancelCall(pubId, cause)
    }

    fun getCallStatus(callId: String): Single<CallEvent> {
        return api.getCallStatus(callId).map { response -> response.getData().toCallStatus() }
    }

    fun getLanvozoCallData(pubId: String): Single<LiveswitchCallData> {
        return api.getLanvozoCallData(pubId).map { response -> response.getData().toCallData() }
    }

    /**
     * Only the token field of the unwrapped data is passed on.
     */
    fun getTwilioToken(pubId: String): Single<String> {
        return api.getTwilioToken(pubId).map { response -> response.getData().token }
    }

    /**
     * Follows the same unwrap-and-convert path as getCallStatus, but suspends instead of returning
     * a Single.
     */
    suspend fun getVideoCallStatus(callId: String): CallEvent =
            api.getVideoCallStatus(callId).getData().toCallStatus()


    fun reportError(problems: String, callId: String): Single<SendResult> {
        return api.reportError(problems, callId).map { response -> response.getData().toSendStatus() }
    }

    fun startLanvozoCall(pubId: String, channelId: String, applicationId: String): Single<CallWrapper> {
        return api.startLanvozoCall(pubId, channelId, applicationId).map { response -> response.getData() }
    }

    fun startWebrtcCall(pubId: String): Single<CallWrapper> {
        return api.startWebrtcCall(pubId).map { response -> response.getData() }
    }
}
