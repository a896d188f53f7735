package app.screen.event

/**
 * Base interface for common screen events.
 */
interface ScreenEvent : ScreenEventMarker
