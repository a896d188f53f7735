package app.dispatch

import kotlinx.coroutines.Dispatchers

object DispatchersFactory {
    /**
     * Each call builds a new Dispatcher from Dispatchers' Default, IO, Main and Unconfined.
     */
    fun create(): Dispatcher {
        return Dispatcher(
            cpu = Dispatchers.Default,
            io = Dispatchers.IO,
            ui = Dispatchers.Main,
            unconfined = Dispatchers.Unconfined,
        )
    }
}
