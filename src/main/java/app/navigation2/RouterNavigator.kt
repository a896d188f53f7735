package app.navigation2

import app.nav.screen.ResultRouter

/**Navigate with a [ResultRouter]*/
open class RouterNavigator(private val appRouter: ResultRouter) {

    /**
     * Returns to the root screen, not one step back; subclasses may override this.
     */
    open fun goBack() = appRouter.backToRoot()

}
