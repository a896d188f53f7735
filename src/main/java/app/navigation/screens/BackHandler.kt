/*
 * Interface with a single back-press hook that returns a Boolean to its caller.
 */
package app.navigation.screens

interface BackHandler {

    fun handleBackPress(): Boolean

}
