/*
 * Builds back and dismiss actions that both call exit() on the given ScreenNavigator.
 */
package app.navigation

import app.nav.screen.ScreenNavigator

object NavigationActions {

    fun backAction(flowRouter: ScreenNavigator): BaseNavigator = BaseNavigator { flowRouter.exit() }

    fun dismissAction(flowRouter: ScreenNavigator): DismissAction = DismissAction { flowRouter.exit() }
}
