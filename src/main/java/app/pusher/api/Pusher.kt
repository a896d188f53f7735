package app.pusher.api

import events2.Event
import kotlinx.coroutines.flow.Flow

/**
 * The events of the visitor's realtime channel.
 */
interface Pusher {
    fun stream(): Flow<Event>
}
