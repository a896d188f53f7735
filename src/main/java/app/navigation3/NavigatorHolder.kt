/*
 * Contract for attaching a Navigator that receives commands, and for detaching it again.
 */
package app.navigation3

interface NavigatorHolder {

    fun setNavigator(navigator: Navigator)

    fun removeNavigator()
}
