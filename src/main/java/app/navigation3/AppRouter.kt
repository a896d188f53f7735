package app.navigation3

/**
 * Router exposing the navigation commands as methods.
 */
open class AppRouter : Router() {

    /**
     * Sends a [BackTo] command for [screen].
     */
    fun backTo(screen: Screen?) {
        // A null screen is passed through unchanged.
        navigate(BackTo(screen))
    }

    /**
     * Sends a [ToRoot] command.
     */
    fun backToRoot() {
        navigate(ToRoot())
    }

    /**
     * Sends a [ReplaceCommand] for [screen].
     */
    fun replace(screen: Screen) {
        navigate(ReplaceCommand(screen))
    }

    /**
     * Sends a [BackTo] without a screen, followed by a [ForwardCommand] for [screen].
     */
    fun backThenNavigate(screen: Screen) {
        // Both commands go in one batch, so the navigator gets the back step and then the forward
        // step together.
        navigate(BackTo(null), ForwardCommand(screen))
    }

    /**
     * Sends a [Back] command.
     */
    open fun exit() {
        navigate(Back())
    }

    /**
     * Sends a [ForwardCommand] for [screen].
     */
    open fun navigateTo(screen: Screen) {
        navigate(ForwardCommand(screen))
    }
}
