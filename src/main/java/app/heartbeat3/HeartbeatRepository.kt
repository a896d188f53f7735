package app.heartbeat3

import app.heartbeat4.HeartbeatState
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

interface HeartbeatRepository {

    /** The latest state, or null before the first answer or after reset(). */
    val state: HeartbeatState?

    fun stream(): Flow<HeartbeatState>

    suspend fun sendHeartbeat(): HeartbeatState

    fun setDuration(duration: Duration)

    fun reset()

    /**
     * Interval presets; HeartbeatRepositoryImpl polls at fiveSeconds by default.
     */
    companion object {
        val oneMinute = 60.seconds
        val fourMinutes = 240.seconds
        val fiveSeconds = 5.seconds
    }
}
