package mivatia.usecases

import auth.AuthHolder
import app.chat.AvailabilityStatus
import app.chat.Inmate
import app.notifications3.InmateDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

class UpdateInmateStateAndCredits(
    private val authHolder: AuthHolder,
    private val dao: InmateDao,
) {
    /**
     * No-op when there is no user or the user has no visitor id.
     */
    suspend operator fun invoke(statuses: Map<String, AvailabilityStatus>, balances: Map<String, String>) {
        val user = authHolder.user ?: return
        val visitorId = user.visitorId ?: return

        // Suspends until the DAO emits once, then stops observing and uses that single snapshot.
        // The snapshot's rows are updated in place: rows stored after it (a download that ends
        // meanwhile) stay.
        val current = dao.observeMivatiaByVisitor(visitorId)
            .asFlow()
            .first()

        current
            .combineMivatia(statuses, balances)
            .let { dao.updateAll(it) }
    }

    /**
     * Only stored mivatia are updated, and map keys for other ids are ignored. With statuses {a:
     * ONLINE} and stored a and b, a becomes ONLINE and b becomes OFFLINE.
     */
    private fun List<Inmate>.combineMivatia(
        statuses: Map<String, AvailabilityStatus>,
        balances: Map<String, String>
    ) = map { inmate ->
        val status = statuses[inmate.id] ?: AvailabilityStatus.OFFLINE
        val balance = balances[inmate.id]
        inmate.copy(status = status, balance = balance) }

}
