package data.remote.payment

import app.recharge.CaldaDorState
import app.recharge.RechargeResult
import ck.u_2
import presenter.factory.PaymentApi
import app.caldador.CaldaDorStateDto

class CaldaDorRemoteSource(
    private val paymentApi: PaymentApi
) {
    fun getCaldaDor(inmateId: String): u_2<CaldaDorState> =
        paymentApi.getCaldaDor(inmateId).t { response -> response.getData().toDomain() }

    /**
     * Both flags go into one DTO, so every update must supply both values, not only the changed
     * one.
     */
    fun updateCaldaDor(
        inmateId: String,
        talkToMeFundsCaldaDor: Boolean,
        generalFundsCaldaDor: Boolean
    ): u_2<CaldaDorState> =
        paymentApi.updateCaldaDor(
            CaldaDorStateDto(
                inmateId,
                talkToMeFundsCaldaDor,
                generalFundsCaldaDor
            )
        ).t { response -> response.getData().toDomain() }

    /**
     * Keyed by callId rather than inmateId.
     */
    fun makeCaldaDor(callId: String): u_2<RechargeResult> =
        paymentApi.makeCaldaDor(callId).t { response -> response.getData().toDomain() }
}
