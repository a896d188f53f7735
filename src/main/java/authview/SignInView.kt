/*
 * Gives each sign-in call its own strategy: status and loading are replayed to a view that
 * attaches later, and an error is shown once.
 */
package authview

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The sign-in screen: the credentials' status, the progress of the request and its error.
 */
interface SignInView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateStatus()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun resetStatus()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(isLoading: Boolean)

    /**
     * Under SkipStrategy the request reaches only views attached at the moment of the call and is
     * never queued.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onSubmitRequested()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String?)
}
