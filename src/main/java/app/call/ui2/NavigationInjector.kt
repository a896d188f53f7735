package app.call.ui2

import app.navigation.screens.AppNavigator
import app.navigation.screens.ManualRechargeScreen
import app.recharge.ManualRechargePayload

/**
 * Where the call screen leads beyond the call itself: the in-call recharge, opened with the call's
 * payload over the call.
 */
class NavigationInjector(private val navigator: AppNavigator) {

    fun openManualRecharge(payload: ManualRechargePayload) {
        navigator.navigateTo(ManualRechargeScreen(payload))
    }
}
