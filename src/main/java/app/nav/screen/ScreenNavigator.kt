/*
 * A ResultRouter whose navigateTo2 forwards the screen to the wrapped appRouter rather than
 * navigating through this router itself.
 */
package app.nav.screen

class ScreenNavigator(private val appRouter: com.github.terrakok.cicerone.Router) : ResultRouter() {
    fun navigateTo2(screen: com.github.terrakok.cicerone.Screen) {
        appRouter.navigateTo(screen)
    }
}
