/*
 * Holds one ScreenEvents stream, created from the given scope, for sharing across screens.
 */
package screenevent

import app.screen.event.ScreenEvent
import app.screen.event.ScreenEvents
import kotlinx.coroutines.CoroutineScope

/**
 * Holder for cross-screen 'consumer'
 */
internal class CrossScreenConsumerHolder(scope: CoroutineScope) {
    val events: ScreenEvents<ScreenEvent> = ScreenEvents.create(scope)
}
