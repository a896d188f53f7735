package app.calls.usecases

import app.domain.CheckIn as CallCheckIn
import call.datasource.CallRepository
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.transform

/**
 * 주기적으로 서버에 체크인하고 그 응답을 방출하는 Use Case
 */
class StartCheckIn(private val network: CallRepository) {

    /**
     * 1분 간격으로 서버에 체크인하고 응답 받은 정보를 방출한다.
     */
    operator fun invoke(callPubId: String): Flow<CallCheckIn> {
        // The range only sets how many times this repeats, and its index is ignored. The delay
        // comes first, so the first check-in happens after one minute.
        return (0 until Int.MAX_VALUE).asSequence().asFlow().transform {
            delay(1L.minutes)
            // A failing check-in throws and ends the flow.
            emit(checkIn(callPubId))
        }
    }

    private suspend fun checkIn(callPubId: String) = network.checkIn(callPubId)

    companion object
}
