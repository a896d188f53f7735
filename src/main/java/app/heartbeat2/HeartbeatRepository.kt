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
   * Unlike getSessionStream(), this emits whether the app is in the foreground or the background.
   */
  override fun stream(): Flow<HeartbeatState?> = heartbeats

  override suspend fun fetchSession(): HeartbeatState? {
    // Sends a heartbeat now rather than reading held state as getSession() does.
    return heartbeatMapper.map(network.sendHeartbeat())
  }

  override fun getSession(): HeartbeatState? {
    // Null when network.getState() returns null.
    return network.getState()?.let(heartbeatMapper::map)
  }

  override fun reset() {
    network.reset()
  }

  /**
   * flatMapLatest cancels the heartbeat collection when the state switches to Background.
   */
  override fun getSessionStream(): Flow<HeartbeatState?> = states
  override fun setMode(mode: ConnectionMode) {
    // Each connection mode selects its own heartbeat duration from the network repository's class.
    network.duration = when(mode) {
      ConnectionMode.Short -> app.heartbeat3.HeartbeatRepository.shortDuration()
      ConnectionMode.WithoutMivatia -> app.heartbeat3.HeartbeatRepository.durationWithoutMivatia()
      ConnectionMode.WithMivatia -> app.heartbeat3.HeartbeatRepository.durationWithMivatia()
    }
  }
}
