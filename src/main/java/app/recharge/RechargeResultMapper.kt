/*
 * Maps both recharge responses to the same RechargeResult; a null status or extension flag becomes
 * false, so only an explicit true counts.
 */
package app.recharge

import app.caldador.MakeCaldaDorResponse
import app.caldador.PayInCallResponse

fun MakeCaldaDorResponse.toRechargeResult(): RechargeResult {
    return RechargeResult(
        isSuccess = status == true,
        isExtensionPossible = isExtensionPossible == true
    )
}

fun PayInCallResponse.toRechargeResult(): RechargeResult {
    return RechargeResult(
        isSuccess = status == true,
        isExtensionPossible = isExtensionPossible == true
    )
}
