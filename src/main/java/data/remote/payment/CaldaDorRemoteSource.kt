package data.remote.payment

import app.recharge.CaldaDorState
import app.recharge.RechargeResult
import app.recharge.toCaldaDorState
import app.recharge.toRechargeResult
import io.reactivex.Single
import presenter.factory.PaymentApi
import app.caldador.CaldaDorStateDto

class CaldaDorRemoteSource(
    private val paymentApi: PaymentApi
) {
    fun getCaldaDor(inmateId: String): Single<CaldaDorState> =
        paymentApi.getCaldaDor(inmateId).map { response -> response.getData().toCaldaDorState() }

    /**
     * Both flags go into one DTO, so every update must supply both values, not only the changed
     * one.
     */
    fun updateCaldaDor(
        inmateId: String,
        talkToMeFundsCaldaDor: Boolean,
        generalFundsCaldaDor: Boolean
    ): Single<CaldaDorState> =
        paymentApi.updateCaldaDor(
            CaldaDorStateDto(
                inmateId,
                talkToMeFundsCaldaDor,
                generalFundsCaldaDor
            )
        ).map { response -> response.getData().toCaldaDorState() }

    /**
     * Keyed by callId rather than inmateId.
     */
    fun makeCaldaDor(callId: String): Single<RechargeResult> =
        paymentApi.makeCaldaDor(callId).map { response -> response.getData().toRechargeResult() }
}
