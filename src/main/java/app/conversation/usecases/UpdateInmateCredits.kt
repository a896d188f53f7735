/*
 * Writes an inmate's new credit balance to the local store on the io dispatcher, skipping the
 * write when the balance text is unchanged.
 */
package app.conversation.usecases

import app.notifications3.InmateDao
import kotlinx.coroutines.withContext
import app.dispatch.Dispatchers
import app.credit.InmateCredit

class UpdateInmateCredits(
        private val dispatcher: Dispatchers,
        private val persistence: InmateDao
) {

    suspend fun updateCredits(inmate: InmateCredit, newBalance: String) {
        withContext(dispatcher.io) {
            // A missing balance counts as "0.00", as in invoke.
            updateBalance(inmate.inmateId, inmate.balance?.toPlainString() ?: "0.00", newBalance)
        }
    }

    suspend operator fun invoke(inmate: app.chat.Inmate?, newBalance: String) =
        withContext(dispatcher.io) {
            // A null inmate writes nothing and the call returns null.
            inmate?.let {
                updateBalance(it.id, it.balance ?: "0.00", newBalance)
            }
        }

    /**
     * The comparison is on strings, so "5.0" against "5.00" still writes, while "0.00" against
     * "0.00" writes nothing.
     */
    private suspend fun updateBalance(inmateId: String, old: String, new: String) {
        if (old != new) {
            persistence.updateCreditBalance(inmateId, new)
        }
    }
}
