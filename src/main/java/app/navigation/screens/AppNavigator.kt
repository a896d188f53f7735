package app.navigation.screens

import app.navigation3.AppRouter
import app.navigation3.Screen

/**
 * Calls go to the wrapped router, not this instance's ResultRouter base.
 */
class AppNavigator(private val router: AppRouter) : ResultRouter() {

    fun goBack() {
        router.exit()
    }

    override fun exit() = goBack()

    override fun navigateTo(screen: Screen) {
        router.navigateTo(screen)
    }

    fun replaceScreen(screen: Screen) {
        router.replace(screen)
    }

    /**
     * Results travel through the wrapped router when it keeps them, so that a screen answers the
     * listener that the screen which opened it set on the same router.
     */
    private val results = router as? ResultRouter

    override fun postResult(resultCode: Int?, result: Any?) {
        goBack()
        dispatchResult(resultCode, result)
    }

    override fun dispatchResult(resultCode: Int?, result: Any?): Boolean =
        results?.dispatchResult(resultCode, result) ?: super.dispatchResult(resultCode, result)

    override fun addResultListener(resultCode: Int, listener: ResultListener) {
        results?.addResultListener(resultCode, listener) ?: super.addResultListener(resultCode, listener)
    }

    override fun removeResultListener(resultCode: Int?) {
        results?.removeResultListener(resultCode) ?: super.removeResultListener(resultCode)
    }

}
