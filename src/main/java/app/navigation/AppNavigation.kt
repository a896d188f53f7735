/*
 * Builds two router holders once, one for the app level and one for the flow, and exposes each
 * holder's router and navigator holder.
 */
package app.navigation

import app.navigation.screens.ResultRouter
import app.navigation.screens.AppNavigator
import app.navigation3.RouterHolder

object AppNavigation {
  /**
   * This holder is created first because the flow holder's AppNavigator takes this holder's router
   * when it is built.
   */
  private val appModule = RouterHolder.create(ResultRouter())

  // The flow router forwards to the app-level router.
  private val flowModule = RouterHolder.create(AppNavigator(appModule.getRouter()))

  val appRouter
    get() = appModule.getRouter()

  val flowRouter
    get() = flowModule.getRouter()

  val flowNavigatorHolder
    get() = flowModule.getNavigatorHolder()

  val appNavigatorHolder
    get() = appModule.getNavigatorHolder()
}
