/*
 * A non-suspending send that launches the suspending send in the events' own scope.
 */
package app.screen.event

import kotlinx.coroutines.launch

fun <T : ScreenEventMarker> ScreenEvents<T>.send(event: T) {
    scope.launch {
        send(event)
    }
}
