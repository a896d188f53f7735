/*
 * Turns the push channel into an event stream that is live only while the app state is foreground.
 * While collected, it forwards each change of user id to the channel, or resets the channel when
 * the user is unknown. It relays every channel event downstream and reports unparseable events and
 * stream errors to the crash reporter. Going to background cancels the whole inner collection,
 * including the user id watcher.
 */
package app.pusher

import crash.CrashReporter
import app.lifecycle.state.AppState
import app.lifecycle.state.AppStates
import app.pusher.api.LegacySupport
import app.pusher.api.Pusher
import app.visitor.pusher.PusherChannel
import events2.Event
import events2.Event.UnknownEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class PusherImpl(
        legacySupport: LegacySupport,
        appStates: AppStates,
        private val pusherFlow: PusherChannel,
        private val crashlytics: CrashReporter
) : Pusher {

    /**
     * Cold flow, so each collection starts its own user watcher and channel subscription.
     * coroutineScope keeps it running until both finish, and cancelling the collector cancels
     * both.
     */
    private val pusherDataSource: Flow<Event> = flow {
        coroutineScope {
            launch {
                legacySupport.userId
                        .distinctUntilChanged()
                        .collectLatest { userId ->
                            if (userId == null) {
                                Timber.tag(TAG).v("Close pusher. User is unknown")
                                pusherFlow.reset()
                            } else {
                                Timber.tag(TAG).v("Prepare pusher for user: $userId")
                                pusherFlow.sendUserId(userId)
                            }
                        }
            }

            // Errors are recorded and then rethrown, which ends the stream for its collector.
            pusherFlow
                    .onEach {
                        // Unknown events are reported but still emitted. The parsing error is used
                        // when present, otherwise a generic exception.
                        if (it is UnknownEvent) {
                            crashlytics.recordException(
                                    "New unknown pusher event or incorrect event data. " +
                                            "Raw data: ${it.payload}",
                                    it.parsingError
                                            ?: IllegalArgumentException("Event can't be parsed or is new event type")
                            )
                        }
                    }
                    .catch { crashlytics.recordException("Unknown error during observing pusher events", it); throw it }
                    .collect(this@flow)
        }
    }

    /**
     * Each switch to foreground starts a fresh collection of the data source. Background cancels
     * it and emits nothing until the next foreground.
     */
    private val events: Flow<Event> = appStates.stream()
            .flatMapLatest { state ->
                when (state) {
                    AppState.Foreground -> pusherDataSource
                    AppState.Background -> emptyFlow()
                }
            }

    override fun stream(): Flow<Event> = events

    companion object {
        private const val TAG = "PusherImpl"
    }
}
