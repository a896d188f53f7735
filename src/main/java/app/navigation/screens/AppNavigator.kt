package app.navigation.screens

import gt.f_2
import gt.g_2

/**
 * Calls go to the wrapped router, not this instance's ResultRouter base.
 */
class AppNavigator(private val router: f_2) : ResultRouter() {

    fun goBack() {
        router.d()
    }

    fun navigateTo(screen: g_2) {
        router.f(screen)
    }

}
