package app.heartbeat3

import app.flow.periodic.PeriodicRequestFlow
import app.heartbeat4.HeartbeatState
import app.network.NetworkConfiguration
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

internal class HeartbeatRepositoryImpl(
    private val api: HeartbeatApi,
    private val networkConfiguration: NetworkConfiguration,
    dispatchers: Dispatchers,
) : HeartbeatRepository {

    /**
     * state, stream() and sendHeartbeat() all use this single store, which calls requestState
     * every five seconds on the io dispatcher.
     */
    private val store = PeriodicRequestFlow.create(
        name = "Heartbeat",
        interval = HeartbeatRepository.fiveSeconds,
        dispatcher = dispatchers.io,
        request = ::requestState
    )

    override val state: HeartbeatState
        get() = store.latest()

    override fun stream(): Flow<HeartbeatState> = store

    override suspend fun sendHeartbeat() = store.fetch(networkConfiguration.config())

    override fun setDuration(duration: Duration) {
        store.setDuration(duration)
    }

    override fun reset() {
        store.reset()
    }

    /**
     * Always sends the default ctx; callers cannot override it here.
     */
    private suspend fun requestState() = api.heartbeat()

}
