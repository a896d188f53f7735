package authview

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The verification-code screen: a refused code and the notices about the code, each shown once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface VerifyCodeView : MvpView {

    fun showErrorMessage(message: String)

    fun showToast(resId: Int)

    fun showSnackbar(resId: Int)
}
