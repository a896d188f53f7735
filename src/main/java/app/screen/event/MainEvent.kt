package app.screen.event

/** Carries an event from a screen to the cross-screen consumer, which handles it in turn. */
data class MainEvent(val mainEvent: ScreenEvent) : ScreenEvent
