package app.flow.periodic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import timber.log.Timber
import kotlin.time.Duration

internal class PeriodicRequestFlow<T>(
    scope: CoroutineScope,
    // Read at each wait, so a change takes effect from the next interval on.
    var interval: Duration,
    private val fetchResult: suspend (requestId: Instant) -> T
) {

    private val logTag by lazy {
        PeriodicRequestFlow::class.java.simpleName
            .split("$")
            .last()
    }

    /**
     * A replay of one keeps the latest response for subscribers that arrive after it was emitted.
     */
    private val rawResponses = MutableSharedFlow<Pair<Instant, Result<T>>>(1)

    // Request ids sent by get() and forwarded by doRequests()
    private val pendingRequests = Channel<Instant>(Channel.UNLIMITED)

    private val nextRequestId: Instant get() = Clock.System.now()

    private val intervalTriggers: Flow<Instant> by lazy {
        flow {
            while (currentCoroutineContext().isActive) {
                delay(interval)

                val requestId = nextRequestId
                Timber.tag(logTag).v("Schedule request id:$requestId from interval: $interval")
                emit(nextRequestId)
            }
        }
    }

    init {
        // Requests are only performed while someone waits for a response
        scope.launch {
            // collectLatest cancels a running doRequests() when the count drops to zero, stopping
            // the interval and any fetch in progress.
            observeCountOfSubscribers().collectLatest { hasSubscribers ->
                if (hasSubscribers) doRequests()
            }
        }
    }

    suspend fun get(timeout: Duration): T = coroutineScope {
        // The timeout covers queueing, fetching and waiting for a matching response.
        withTimeout(timeout) {
            val requestId = nextRequestId
            Timber.tag(logTag).v("Getting fresh result for request id:$requestId")
            // Any result of this or a later request is fresh enough
            val response = async {
                // Subscribing before requestNow() means a response cannot be emitted before anyone
                // collects. The subscription also raises the subscriber count, which starts
                // doRequests().
                rawResponses.filter { (responseId, _) -> responseId >= requestId }.first()
            }
            requestNow(requestId)
            val result = response.await()
            if (result.first == requestId) {
                Timber.tag(logTag).v("Found result for request id:$requestId")
            } else {
                Timber.tag(logTag).v("Found best newest result for request id:$requestId. Reused result from request id:${result.first}")
            }
            result.second.getOrThrow()
        }
    }

    private suspend fun doRequests(): Unit = coroutineScope {
        val requests = Channel<Instant>()
        val triggers = Channel<Instant>()
        launch {
            // Fetches run one at a time in trigger order, so a queued request waits for the
            // running fetch.
            for (requestId in triggers) fetchResult(requestId)
        }
        launch {
            // Every request restarts the interval
            requests.receiveAsFlow()
                .onEach { triggers.send(it) }
                .flatMapLatest { intervalTriggers }
                .collect { triggers.send(it) }
        }
        launch {
            Timber.tag(logTag).v("Initial request")
            triggers.send(nextRequestId)
        }
        launch {
            for (requestId in pendingRequests) requests.send(requestId)
        }
    }

    /** The value of each response, null for a failed one; collecting it starts the requests. */
    fun results(): Flow<T?> = asResultFlow(rawResponses)

    /** The value of the latest response, or null before the first one, after a failure or reset(). */
    fun latest(): T? = rawResponses.replayCache.lastOrNull()?.second?.getOrNull()

    /** Forgets the latest response, so that no later subscriber receives it. */
    fun reset() = rawResponses.resetReplayCache()

    // Only a change between none and some subscribers restarts or stops the requests.
    private fun observeCountOfSubscribers(): Flow<Boolean> = rawResponses.subscriptionCount
        .map { it > 0 }
        .distinctUntilChanged()

    private suspend fun requestNow(requestId: Instant) = pendingRequests.send(requestId)

    private suspend fun fetchResult(requestId: Instant = nextRequestId) {
        // Failures are emitted like results, so get() rethrows them through getOrThrow().
        val result = runCatching { fetchResult.invoke(requestId) }
        // A fetch cancelled because the requests stopped is no response.
        currentCoroutineContext().ensureActive()
        rawResponses.emit(requestId to result)
    }
}

/**
 * Drops the Instant half of each pair. Equal consecutive values, including repeated nulls, are emitted
 * only once.
 */
fun <T> asResultFlow(source: Flow<Pair<Instant, Result<T>>>): Flow<T?> =
    source.mapToResult()

// Emits the value of each result, or null when the result is a failure.
private fun <T> Flow<Pair<Instant, Result<T>>>.mapToResult(): Flow<T?> = flow<T?> {
    collect(collector = ResultMapCollector(this))
}.distinctUntilChanged()
