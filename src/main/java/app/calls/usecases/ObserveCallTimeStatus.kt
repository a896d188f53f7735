package app.calls.usecases

import call.datasource.CallRepository
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 통화 제한 시간을 안내하기 위한 Use Case
 */
class ObserveCallTimeStatus(private val repository: CallRepository) {

    /**
     * 통화 제한 시간을 계산하기 위한 Flow
     * - reset과 statusCheckTimer가 방출할 때마다 서버에서 timeLeft를 받아온다.
     * - 가장 최근의 timeLeft에서 1초 단위로 차감하면서 해당 시간을 방출하고 저장소에 기록한다.
     */
    operator fun invoke(callId: String): Flow<Int> {
        // Each trigger fetches a fresh timeLeft from the server. Both sources emit once at the
        // start, so two fetches happen right away.
        return merge(
            reset(),
            statusCheckTimer()
        )
            .map { getTimeLeft(callId) }
            .flatMapLatest(::calculateRemainingTime)
            .onEach {
                // Every emitted value, including each restart, is recorded in the repository.
                repository.emit(it.toLong())
            }
    }

    private val refreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits at the start and again on each refresh. */
    fun reset(): Flow<Unit> = refreshes.onStart { emit(Unit) }

    /** Fetches the time left again, as after a recharge adds time. */
    fun refresh() {
        refreshes.tryEmit(Unit)
    }

    // 시작할 때 방출하고 이후 20초마다 반복해서 방출한다.
    private fun statusCheckTimer(): Flow<Unit> = flow {
        while (true) {
            emit(Unit)
            delay(20.seconds)
        }
    }

    private fun calculateRemainingTime(timeLeft: Int): Flow<Int> = flow {
        var elapsedTime = 0
        while (true) {
            // With timeLeft 300 this emits 300, 299, 298 one second apart. It goes on past zero
            // into negative values until cancelled.
            emit(timeLeft - elapsedTime)
            elapsedTime++
            delay(1.seconds)
        }
    }

    private suspend fun getTimeLeft(callId: String) = repository.getVideoCallStatus(callId).timeLeft

    private companion object
}
