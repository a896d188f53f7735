package app.nav.screen

class ScreenNavigator(private val appRouter: c4.m_2) : ResultRouter() {
    /**
     * Navigation goes through appRouter; result listeners stay in this instance's own map.
     */
    fun navigateTo2(screen: c4.n_2) {
        appRouter.f(screen)
    }
}
