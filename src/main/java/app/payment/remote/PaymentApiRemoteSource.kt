/*
 * Wraps CardApi calls for an inmate's CaldaDor state and a call's recharge in RxJava Singles. Each
 * response is unwrapped with getOrThrow and then converted to a domain type. If getOrThrow throws
 * inside map, RxJava emits that exception as the Single's error instead of a value.
 */
package app.payment.remote

import io.reactivex.rxjava3.core.Single
import api.CardApi
import app.caldador.CaldaDorResponse
import app.caldador.CaldaDorStateDto
import app.caldador.MakeCaldaDorResponse
import app.recharge.CaldaDorState
import app.recharge.RechargeResult
import app.recharge.toCaldaDorState
import app.recharge.toRechargeResult

class PaymentApiRemoteSource(
    private val paymentApi: CardApi
) {
    /**
     * Reads the current state for inmateId and converts it with toCaldaDorState, the same
     * conversion updateCaldaDor uses.
     */
    fun fetchInmateAccount(inmateId: String): Single<CaldaDorState> {
        return paymentApi.getCaldaDor(inmateId)
            .map { it.getOrThrow().toCaldaDorState() }
    }

    /**
     * Sends the makeCaldaDor request for the given call id, so every call reaches the payment
     * API.
     */
    fun fetchCallPayment(callId: String): Single<RechargeResult> {
        return paymentApi.makeCaldaDor(callId)
            .map { it.getOrThrow().toRechargeResult() }
    }

    /**
     * The returned state is built from the server's response, not echoed from the flags passed in.
     */
    fun updateCaldaDor(
        inmateId: String,
        talkToMeFundsCaldaDor: Boolean,
        generalFundsCaldaDor: Boolean
    ): Single<CaldaDorState> {
        // The DTO takes inmateId and the two flags by position, so the order must match
        // CaldaDorStateDto's constructor.
        return paymentApi.updateCaldaDor(
            CaldaDorStateDto(
                inmateId,
                talkToMeFundsCaldaDor,
                generalFundsCaldaDor
            )
        )
            .map { it.getOrThrow().toCaldaDorState() }
    }
}
