package app.nav.screen

/**
 * Sealed: subclasses must live in this package and module.
 */
sealed class NavEvent
