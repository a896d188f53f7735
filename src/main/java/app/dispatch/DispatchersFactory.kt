package app.dispatch

import jo.w0_2

object DispatchersFactory {
    /**
     * Each call builds a new Dispatcher from w0_2's a, b, c and d.
     */
    fun create(): Dispatcher {
        return Dispatcher(
            cpu = w0_2.a(),
            io = w0_2.b(),
            ui = w0_2.c(),
            unconfined = w0_2.d(),
        )
    }
}
