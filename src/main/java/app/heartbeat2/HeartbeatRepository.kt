package app.heartbeat2

import app.calls.CallDtoMapper
import app.heartbeat.ConnectionMode
import app.heartbeat.HeartbeatState
import app.lifecycle.state.AppState
import app.lifecycle.state.AppStates
import data.connection.ConnectionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class HeartbeatRepository(
  appStates: AppStates,
  private val network: app.heartbeat3.HeartbeatRepository,
  private val heartbeatMapper: CallDtoMapper
) : ConnectionManager {
  /**
   * Shared by stream() and the foreground-gated session flow below.
   */
  private val heartbeats = network.stream().map(heartbeatMapper::map)

  // Heartbeats are only forwarded while the app is in the foreground.
  private val states = appStates.stream().flatMapLatest { state ->
    when (state) {
      AppState.Foreground -> heartbeats
      AppState.Background -> emptyFlow()
    }
  }

  /**
   * Unlike sessionStream, this emits whether the app is in the foreground or the background.
   */
  override fun stream(): Flow<HeartbeatState> = heartbeats

  override suspend fun fetchSession(): HeartbeatState {
    // Sends a heartbeat now rather than reading held state as session does.
    return heartbeatMapper.map(network.sendHeartbeat())
  }

  // The empty state until the first answer, and after reset().
  override val session: HeartbeatState
    get() = network.state?.let(heartbeatMapper::map) ?: HeartbeatState()

  override fun reset() {
    network.reset()
  }

  /**
   * flatMapLatest cancels the heartbeat collection when the state switches to Background.
   */
  override val sessionStream: Flow<HeartbeatState> = states
  override fun setMode(mode: ConnectionMode) {
    // Each connection mode selects its own heartbeat duration from the network repository's class.
    network.setDuration(when(mode) {
      ConnectionMode.Short -> app.heartbeat3.HeartbeatRepository.fiveSeconds
      ConnectionMode.WithoutMivatia -> app.heartbeat3.HeartbeatRepository.fourMinutes
      ConnectionMode.WithMivatia -> app.heartbeat3.HeartbeatRepository.oneMinute
    })
  }
}
