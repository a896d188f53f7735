/*
 * Forwards each call unchanged to PaymentApiRemoteSource, with no caching or extra mapping.
 */
package app.payment.remote

import io.reactivex.rxjava3.core.Single
import app.recharge.CaldaDorState
import app.recharge.RechargeResult

class PaymentRemoteRepository(
    private val remoteSource: PaymentApiRemoteSource
) {
    fun fetchInmateAccount(inmateId: String): Single<CaldaDorState> {
        return remoteSource.fetchInmateAccount(inmateId)
    }

    fun fetchCallPayment(callId: String): Single<RechargeResult> {
        return remoteSource.fetchCallPayment(callId)
    }

    fun updateCaldaDor(
        inmateId: String,
        talkToMeFundsCaldaDor: Boolean,
        generalFundsCaldaDor: Boolean
    ): Single<CaldaDorState> {
        // The flags pass through in the same order they arrive.
        return remoteSource.updateCaldaDor(
            inmateId,
            talkToMeFundsCaldaDor,
            generalFundsCaldaDor
        )
    }
}
