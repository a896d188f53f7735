package app.navigation

/**
 * A navigation step that a screen runs without knowing the router, such as going back.
 */
fun interface BaseNavigator {
    fun run()
}
