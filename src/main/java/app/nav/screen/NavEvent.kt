package app.nav.screen

/**
 * Sealed: subclasses must live in this package and module.
 */
sealed class NavEvent

/**
 * Asks the home screen to store an inmate changed on another screen.
 */
data class SaveInmateEvent(val inmate: app.inmate5.Inmate) : NavEvent()
