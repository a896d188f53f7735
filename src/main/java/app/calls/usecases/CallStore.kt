package app.calls.usecases

import app.chat.Call
import app.notifications3.CallDao

/**
 * 통화 정보를 저장하기 위한 [CallStore]
 */
class CallStore(private val persistence: CallDao) {
    suspend fun save(call: Call) {
        // Suspends until the DAO returns. Any DAO failure reaches the caller.
        persistence.saveCall(call)
    }
}
