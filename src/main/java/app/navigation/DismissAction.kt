package app.navigation

/**
 * Closes the screen that runs it.
 */
fun interface DismissAction {
    fun run()
}
