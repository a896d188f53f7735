package app.call.ui2

import app.navigation.screens.AppNavigator
import app.navigation.screens.ManualRechargeScreen
import app.navigation.screens.ResultListener
import app.recharge.ManualRechargePayload
import app.recharge.RechargeResult

/**
 * Where the call screen leads beyond the call itself: the in-call recharge, opened with the call's
 * payload over the call, whose payment's result (code 9) goes to [onRecharged].
 */
class NavigationInjector(private val navigator: AppNavigator) {

    fun openManualRecharge(payload: ManualRechargePayload, onRecharged: (RechargeResult) -> Unit) {
        navigator.addResultListener(9, object : ResultListener {
            // The screen answers once: a payment's result, or null when it is closed.
            override fun onResult(result: Any?) {
                navigator.removeResultListener(9)
                (result as? RechargeResult)?.let(onRecharged)
            }
        })
        navigator.navigateTo(ManualRechargeScreen(payload))
    }
}
