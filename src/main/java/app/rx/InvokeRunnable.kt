package app.rx

import hk.a_2

/**
 * Adapts a Kotlin lambda to a_2, and run invokes it.
 */
private class InvokeRunnable(private val action: () -> Unit) : a_2 {
    override fun run() {
        action.invoke()
    }
}
