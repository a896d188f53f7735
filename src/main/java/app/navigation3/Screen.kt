package app.navigation3

/**
 * Interface representing a screen or destination in an application.
 *
 * Every navigable destination must implement [Screen].
 */
interface Screen {

    /**
     * Identifier for this screen; by default the fully-qualified class name of the screen.
     */
    fun getKey(): String = this::class.java.name
}
