/*
 * Picks the recharge type for an incoming call: an answerable call with an account gets AUTO or
 * MANUAL from the repository's caldaDor flags, and any other call gets NONE.
 */
package app.calls.usecases

import app.account.AccountType
import app.chat.IncomingCall
import app.recharge.RechargeType
import data.remote.payment.CaldaDorRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

class GetRechargeState constructor(
    private val repository: CaldaDorRepository
) {

    private suspend fun getRechargeState(inmateId: String, account: String): RechargeType {
        val caldaDorState = repository.getCaldaDor(inmateId)
            .toFlowable()
            .asFlow()
            .first()
        // Visitor accounts read talkToMeFundsCaldaDor and all other accounts read
        // generalFundsCaldaDor; a null flag counts as false, giving MANUAL.
        val isVisitor = account == AccountType.toValue(AccountType.Visitor)
        val isCaldaDor = if (isVisitor) {
            caldaDorState.talkToMeFundsCaldaDor ?: false
        } else {
            caldaDorState.generalFundsCaldaDor ?: false
        }

        return if (isCaldaDor) RechargeType.AUTO else RechargeType.MANUAL
    }

    suspend fun fetchRechargeState(call: IncomingCall): RechargeType {
        // A null answerable counts as false, so that call returns NONE without querying the
        // repository.
        var answerState = false
        val answerable = call.answerable
        if (answerable != null) {
            answerState = answerable
        }
        val caller = call.account
        if (answerState && caller != null) {
            return getRechargeState(call.inmateId, caller)
        }
        return RechargeType.NONE
    }
}
