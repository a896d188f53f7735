package app.navigation3

import android.os.Handler
import android.os.Looper

/**
 * Buffers navigation commands until a [Navigator] is attached and replays them in order.
 *
 * Posted commands are handed over via a [Handler] on the main thread; if no Navigator is set
 * at that point they are kept until [setNavigator] is called.
 */
class CommandQueue : NavigatorHolder {

    private val handler: Handler = Handler(Looper.getMainLooper())
    private var navigator: Navigator? = null
    private val pendingCommands: MutableList<Array<out RouterCommand>> = ArrayList()

    /**
     * Runs on the main thread. A batch arriving with no navigator attached is held, then replayed
     * whole by setNavigator.
     */
    private fun deliverCommands(queue: CommandQueue, commands: Array<out RouterCommand>) {
        val navigator = queue.navigator
        if (navigator == null) {
            queue.pendingCommands.add(commands)
        } else {
            navigator.execute(commands)
        }
    }

    /**
     * Binds [navigator] and immediately replays any queued commands in the order they were posted.
     */
    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        // Batches replay in posting order, each passed to execute unchanged.
        for (command in pendingCommands) {
            navigator.execute(command)
        }
        pendingCommands.clear()
    }

    /**
     * Batches delivered after this are buffered, not dropped.
     */
    override fun removeNavigator() {
        navigator = null
    }

    fun post(commands: Array<out RouterCommand>) {
        handler.post { deliverCommands(this, commands) }
    }
}
