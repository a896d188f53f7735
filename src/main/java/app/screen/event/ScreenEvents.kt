package app.screen.event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * A class that manages event handling.
 * Provides functionality for sending events and collecting them with proper lifecycle management.
 *
 * @param MainEvent The base type of events that this class can handle
 * @property scope CoroutineScope used for launching coroutines
 */
class ScreenEvents<MainEvent : ScreenEventMarker> private constructor(
    private val eventChannel: Channel<MainEvent>,
    private val eventFlow: MutableSharedFlow<MainEvent>,
    val scope: CoroutineScope
) : Flow<MainEvent> {

    private var job: Job? = null

    /**
     * The channel is forwarded only while the shared flow has subscribers. Events sent with no
     * subscriber wait in the channel rather than being dropped by the shared flow, which has no
     * replay.
     */
    init {
        eventFlow.subscriptionCount
            .map { count -> count > 0 }
            .distinctUntilChanged()
            .onEach { isActive ->
                if (isActive) {
                    startCollecting()
                } else {
                    cancelCollecting()
                }
            }
            .launchIn(scope)
    }

    override suspend fun collect(collector: FlowCollector<MainEvent>) {
        eventFlow.collect(collector)
    }

    /**
     * Sends an event to the event channel.
     *
     * @param action The event to be sent
     */
    suspend fun send(action: MainEvent) {
        eventChannel.send(action)
    }

    /**
     * Starts collecting events from the channel and forwards them to the event flow.
     * Only starts a new collection if there isn't one already active.
     */
    private fun startCollecting() {
        // This guard keeps a second forwarder from starting, so each event is emitted once.
        if (job?.isActive == true) return
        job = scope.launch {
            for (event in eventChannel) {
                eventFlow.emit(event)
            }
        }
    }

    /**
     * Cancels the current event collection job if it exists.
     */
    private fun cancelCollecting() {
        // Cancelling only stops forwarding; unsent events remain in the channel until collection
        // restarts.
        job?.cancel()
    }

    companion object Factory {
        fun <ParentEvent : ScreenEventMarker> create(
            scope: CoroutineScope
        ): ScreenEvents<ParentEvent> =
            ScreenEvents(
                eventFlow = MutableSharedFlow(),
                eventChannel = Channel(Channel.UNLIMITED),
                scope = scope,
            )

        fun createDefault(
            scope: CoroutineScope
        ): ScreenEvents<ScreenEvent> = create(scope)
    }
}
