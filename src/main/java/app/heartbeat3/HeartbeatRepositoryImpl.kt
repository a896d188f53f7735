/*
 * Serves heartbeat state through one PeriodicRequestFlow that calls the heartbeat endpoint in a
 * scope on the io dispatcher, every five seconds until setDuration sets another interval. The
 * state, stream, sendHeartbeat, setDuration and reset members all delegate to that one store, so
 * they share its latest result and interval.
 */
package app.heartbeat3

import app.flow.periodic.PeriodicRequestFlow
import app.heartbeat4.HeartbeatState
import config.NetworkConfiguration
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlin.time.Duration

internal class HeartbeatRepositoryImpl(
    private val api: HeartbeatApi,
    private val networkConfiguration: NetworkConfiguration,
    dispatchers: Dispatchers,
) : HeartbeatRepository {

    private val store = PeriodicRequestFlow(
        scope = CoroutineScope(dispatchers.io),
        interval = HeartbeatRepository.fiveSeconds,
        fetchResult = { requestState() }
    )

    override val state: HeartbeatState?
        get() = store.latest()

    // A failed request emits nothing; the next interval asks again.
    override fun stream(): Flow<HeartbeatState> = store.results().filterNotNull()

    /**
     * Hands the configured network read timeout to the store's get call, together with the store's
     * own request.
     */
    override suspend fun sendHeartbeat() = store.get(networkConfiguration.readTimeout)

    override fun setDuration(duration: Duration) {
        store.interval = duration
    }

    override fun reset() {
        store.reset()
    }

    /**
     * Relies on the default ctx argument declared in HeartbeatApi.
     */
    private suspend fun requestState() = api.heartbeat()

}
