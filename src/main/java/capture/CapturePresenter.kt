/*
 * Routes a capture outcome: a non-null media result is posted to the flow navigator with the value
 * 1, while a null result leaves through the overridden back navigation.
 */
package capture

import app.navigation2.NavigationHelper
import app.chat.MediaSource
import app.navigation.screens.AppNavigator
import app.navigation.screens.ResultRouter

class CapturePresenter(
    router: ResultRouter,
    private val flowRouter: AppNavigator
) : NavigationHelper(router) {
    private fun sendResult(result: Any) {
        flowRouter.postResult(1, result)
    }

    /**
     * Exits through the flow navigator rather than the router handed to the base class.
     */
    override fun navigateBack() = flowRouter.exit()

    fun onResult(result: MediaSource?) {
        if (result != null) sendResult(result) else navigateBack()
    }
}
