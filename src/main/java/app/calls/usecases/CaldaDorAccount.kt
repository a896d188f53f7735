/*
 * Exposes the repository's caldaDor request for a call as a suspend call, collected on the
 * injected io dispatcher.
 */
package app.calls.usecases

import app.dispatch.Dispatchers
import app.recharge.RechargeResult
import data.remote.payment.CaldaDorRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow

class CaldaDorAccount constructor(
    private val dispatcher: Dispatchers,
    private val repository: CaldaDorRepository
) {

    suspend operator fun invoke(callId: String): RechargeResult {
        // The reactive result becomes a Flow, and first() returns its first item, cancelling the
        // rest; it throws if nothing is emitted.
        return repository.makeCaldaDor(callId).toFlowable().asFlow()
            .flowOn(dispatcher.io)
            .first()
    }
}
