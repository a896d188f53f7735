/*
 * Single-method callback that NavEventDispatcher calls with each dispatched NavEvent; it can be
 * written as a lambda.
 */
package app.nav.screen

fun interface NavEventListener {
    fun onEvent(event: NavEvent)
}
