package data.connection

import app.heartbeat.ConnectionMode
import app.heartbeat.HeartbeatState
import kotlinx.coroutines.flow.Flow

/**
 * Provides heartbeat system
 *
 * This interface returns stream of heartbeat entity.
 *
 * */
interface ConnectionManager {
    /**
     * session returns the state as a single value, while sessionStream and stream() expose it as a
     * Flow.
     */
    val session: HeartbeatState

    val sessionStream: Flow<HeartbeatState>

    suspend fun fetchSession(): HeartbeatState

    fun setMode(mode: ConnectionMode)

    fun stream(): Flow<HeartbeatState>

    fun reset()
}
