package app.screen.event

/**
 * Marks the types that a ScreenEvents holder may carry.
 */
interface ScreenEventMarker
