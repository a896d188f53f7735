package app.rx

import io.reactivex.functions.Action

/**
 * Adapts a Kotlin lambda to Action, and run invokes it.
 */
private class InvokeRunnable(private val action: () -> Unit) : Action {
    override fun run() {
        action.invoke()
    }
}
