package screenevent

import app.screen.event.ScreenEventMarker

/**
 * A screen's own navigation events: leave the screen, or open what it shows next.
 */
sealed interface ScreenEvent : ScreenEventMarker {
    data object Dismiss : ScreenEvent

    data object Open : ScreenEvent
}
