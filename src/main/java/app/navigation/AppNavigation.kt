package app.navigation

import app.navigation.screens.AppRouter
import app.navigation.screens.FlowRouter
import gt.b_2

object AppNavigation {
  /**
   * Declared before flowModule, which reads appModule while initialising; object properties
   * initialise top to bottom.
   */
  private val appModule = b_2.a(AppRouter())

  // The flow router forwards to the app-level router.
  private val flowModule = b_2.a(FlowRouter(appModule.c()))

  val appRouter
    get() = appModule.c()

  val flowRouter
    get() = flowModule.c()

  val flowNavigatorHolder
    get() = flowModule.b()

  val appNavigatorHolder
    get() = appModule.b()
}
