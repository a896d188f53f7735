package app.navigation3

/**
 * Abstract base for navigation routers.
 *
 * All navigation operations are sent as commands through [navigate]. Commands travel through a
 * [CommandQueue], which holds them until a [Navigator] is attached via the [NavigatorHolder].
 *
 * Subclasses expose public methods that build the appropriate [RouterCommand] list
 * and call [navigate].
 *
 * Commands are delivered on the main thread.
 */
abstract class Router {

    private val queue = CommandQueue()
    private val store = StateStore()

    /**
     * Never executes inline; the commands run later on the main thread, together as one batch.
     */
    fun navigate(vararg commands: RouterCommand) {
        queue.post(commands)
    }

    /**
     * The queue itself serves as the navigator holder.
     */
    fun getNavigatorHolder(): CommandQueue {
        return queue
    }
}
