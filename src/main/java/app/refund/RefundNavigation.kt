/*
 * Handles back navigation for refunds through the flow navigator, passing the result router up to
 * NavigationHelper.
 */
package app.refund

import app.navigation.screens.AppNavigator
import app.navigation.screens.ResultRouter
import app.navigation2.NavigationHelper

class RefundNavigation(
    appRouter: ResultRouter,
    private val flowRouter: AppNavigator
) : NavigationHelper(appRouter) {

    override fun navigateBack() {
        flowRouter.goBack()
    }
}
