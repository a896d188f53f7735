/*
 * Open wrapper that navigates back through the router's exit.
 */
package app.navigation2

import app.navigation.screens.ResultRouter

open class NavigationHelper(
    private val appRouter: ResultRouter,
){

    open fun navigateBack(){
        appRouter.exit()
    }
}
