/*
 * One-off call screen events; NavigateBack carries an optional message and manual recharge
 * navigation carries its payload.
 */
package app.call.ui2

import app.recharge.ManualRechargePayload

sealed class Effect {
    data class ShowSnackbar(val message: String) : Effect()
    object Dismiss : Effect()
    object Reset : Effect()

    data class NavigateBack(val message: String? = null) : Effect()

    data class NavigateToManualRecharge(val payload: ManualRechargePayload) : Effect()
}
