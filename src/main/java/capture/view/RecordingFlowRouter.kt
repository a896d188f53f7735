/*
 * Ends a recording flow: handleResult finishes the flow when the result is null, otherwise calls
 * exitWithResult with 1 and the result.
 */
package capture.view

import app.core.UriResource
import app.nav.screen.ResultRouter
import app.nav.screen.ScreenNavigator
import app.navigation2.RouterNavigator

class RecordingFlowRouter(router: ResultRouter, private val flowRouter: ScreenNavigator) : RouterNavigator(router) {
    override fun goBack() {
        flowRouter.finish()
    }

    private fun routeResult(data: Any) {
        flowRouter.exitWithResult(1, data)
    }

    fun handleResult(result: UriResource?) {
        when (result) {
            null -> goBack()
            else -> routeResult(result)
        }
    }
}
