/*
 * Downloads the signed-in visitor's mivatia, gives each one its availability status and balance
 * from a heartbeat, and stores them. On the io dispatcher, a failed response throws before the
 * heartbeat runs, and the heartbeat is published only after insertAll returns.
 */
package mivatia.usecases

import auth.AuthHolder
import app.chat.AvailabilityStatus
import app.chat.Inmate
import app.dispatch.Dispatchers
import app.notifications3.InmateDao
import app.response.Response
import heartbeat.HeartbeatRepository
import kotlinx.coroutines.withContext
import presenter.factory.Api

class DownloadMivatia(
    private val dispatcher: Dispatchers,
    private val authHolder: AuthHolder,
    private val network: Api,
    private val persistence: InmateDao,
    private val heartbeatRepository: HeartbeatRepository
) {
    suspend operator fun invoke() {
        // Without a user or a visitor id, nothing is fetched.
        val user = authHolder.user ?: return
        val visitorId = user.visitorId ?: return
        network.fetchMivatia(visitorId)
            .let { handleResponse(it) }
    }

    private suspend fun handleResponse(response: Response<List<Inmate>>) {
        return withContext(dispatcher.io) {
            if (!response.isOk || response.body == null) {
                throw IllegalStateException((response.error ?: UnknownError()).toString())
            }

            var heartbeat = heartbeatRepository.executeHeartbeat()

            // A null heartbeat gives empty maps, so every mivatia is stored OFFLINE with a null
            // balance.
            val states = heartbeat?.status ?: emptyMap()
            val balances = heartbeat?.balances ?: emptyMap()

            val merge = toMivatiaWithStatusAndBalances(response.body, states, balances)
            persistence.insertAll(merge)

            heartbeatRepository.publish(heartbeat)
        }
    }

    private fun toMivatiaWithStatusAndBalances(
        contacts: List<Inmate>,
        states: Map<String, AvailabilityStatus>,
        balances: Map<String, String>,
    ) = contacts
        .map {
            // With states {a: ONLINE} and contacts a and b, a is stored ONLINE and b is stored
            // OFFLINE.
            val status = states[it.id] ?: AvailabilityStatus.OFFLINE
            val credit = balances[it.id]
            it.copy(status = status, balance = credit)
        }

}
