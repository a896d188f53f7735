package app.rx

import io.reactivex.functions.Consumer

/**
 * Adapts a lambda to Consumer, and accept passes the value through unchanged.
 */
private class InvokeConsumer(private val function: (Any?) -> Unit): Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
