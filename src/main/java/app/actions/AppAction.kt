package app.actions

import app.screen.event.ScreenEventMarker

/**
 * Application-wide actions that can be dispatched to trigger app-level behaviour.
 */
sealed interface AppAction : ScreenEventMarker {
    /**
     * Requests an application restart.
     */
    data object RestartApplication : AppAction
}
