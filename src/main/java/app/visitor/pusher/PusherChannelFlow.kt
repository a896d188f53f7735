/*
 * Exposes one event stream whose source follows the latest user id. sendUserId and reset write
 * into a state flow, and flatMapLatest switches to the factory's channel for a non-null id or to
 * an empty flow for null, cancelling the previous channel. shareIn lets all collectors share one
 * upstream subscription. Each collector's start and end is counted and logged.
 */
package app.visitor.pusher

import coroutines.dispatchers.Dispatchers
import events2.Event
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

class PusherChannelFlow(
    private val factory: VisitorPusherChannel.Factory,
    dispatchers: Dispatchers,
): PusherChannel {

    companion object {
        private val timeout = 1.seconds

    }

    /**
     * The SupervisorJob keeps a failure in the shared upstream from cancelling the scope. Nothing
     * in this class cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    /**
     * Starts as null, so no channel is created until sendUserId is called. Because this is a state
     * flow, sending the same id twice in a row does not restart the channel.
     */
    private val userIds = MutableStateFlow<String?>(null)
    private val listenerCount = AtomicInteger(0)

    private val dataFlow = userIds.flatMapLatest { userId ->
        when (userId) {
            null -> {
                emptyFlow()
            }
            else -> {
                factory.create(userId)
            }
        }
    }
        .shareIn(scope, SharingStarted.WhileSubscribed(timeout.inWholeMilliseconds), replay = 0)
        .onStart {
            val count = listenerCount.incrementAndGet()
            Timber.tag("PusherChannelFlow").v("Listeners count changed to: $count.")
        }
        .onCompletion {
            val count = listenerCount.decrementAndGet()
            Timber.tag("PusherChannelFlow").v("Listeners count changed to: $count.")
        }

    override suspend fun reset() {
        userIds.emit(null)
    }

    override suspend fun sendUserId(userId: String) {
        userIds.emit(userId)
    }

    override suspend fun collect(collector: FlowCollector<Event>) {
        dataFlow.collect(collector)
    }

}
