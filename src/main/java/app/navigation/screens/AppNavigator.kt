package app.navigation.screens

import app.navigation3.AppRouter
import app.navigation3.Screen

/**
 * Calls go to the wrapped router, not this instance's ResultRouter base.
 */
class AppNavigator(private val router: AppRouter) : ResultRouter() {

    fun goBack() {
        router.exit()
    }

    override fun navigateTo(screen: Screen) {
        router.navigateTo(screen)
    }

    fun replaceScreen(screen: Screen) {
        router.replace(screen)
    }

}
