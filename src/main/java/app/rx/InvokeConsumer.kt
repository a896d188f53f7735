package app.rx

import hk.f_2

/**
 * Adapts a lambda to f_2, and accept passes the value through unchanged.
 */
private class InvokeConsumer(private val function: (Any?) -> Unit): f_2<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
