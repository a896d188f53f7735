/*
 * Flow of events with suspend calls to set a user id or reset.
 */
package app.visitor.pusher

import events2.Event
import kotlinx.coroutines.flow.Flow

interface PusherChannel: Flow<Event> {
    suspend fun reset()

    suspend fun sendUserId(userId: String)
}
