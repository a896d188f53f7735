/*
 * Callback, implementable as a lambda, that is notified with a new count value.
 */
package util.listener

fun interface CountListener {
    fun onCountChanged(count: Int)
}
