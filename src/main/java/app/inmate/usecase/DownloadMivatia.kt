/*
 * Fetches the visitor's mivatia from the account API and stores it merged with session data. On
 * the io dispatcher the response is checked, status and balance maps come from the connection
 * manager, and each inmate is updated from them before insertion into the repository.
 */
package app.inmate.usecase

import api.AccountApi
import app.dto.ApiResponse2
import app.chat.AvailabilityStatus
import app.inmate5.Inmate
import app.inmate5.InmateRepository
import app.media.data.DataSource
import coroutines.dispatchers.Dispatchers
import data.connection.ConnectionManager
import java.math.BigDecimal
import kotlinx.coroutines.withContext
import timber.log.Timber

class DownloadMivatia(
    private val dispatchers: Dispatchers,
    private val userProvider: DataSource,
    private val network: AccountApi,
    private val persistence: InmateRepository,
    private val heartbeat: ConnectionManager
) {
    suspend fun invoke() {
        // Without a visitor ID it only logs and returns, so nothing is fetched or stored.
        val visitorID = userProvider.payload?.visitorId ?: run {
            Timber.tag(TAG).r("Mivatia can't be downloaded. Missing visitor ID")
            return
        }
        val response = network.fetchMivatia(visitorID)
        handleResponse(response)
    }

    private suspend fun handleResponse(response: ApiResponse2<List<Inmate>>) =
        withContext(dispatchers.io) {
            // A failed response or one with a null body throws IllegalStateException, whose
            // message comes from the response error or UnknownError, so nothing is inserted.
            check(response.isOk && response.body != null) {
                response.error ?: UnknownError()
            }
            val (status, balances) = heartbeat.fetchSession()
            // Persist mivatia to DB
            persistence.insertMivatia(requireNotNull(response.body).applyStatusAndBalances(status, balances))
        }

    private fun List<Inmate>.applyStatusAndBalances(
        statuses: Map<String, AvailabilityStatus>,
        balances: Map<String, BigDecimal?>
    ): List<Inmate> = this.map { inmate ->
        val newStatus = statuses[inmate.id] ?: AvailabilityStatus.OFFLINE
        inmate.copy(status = newStatus, balance = balances[inmate.id])
    }

    companion object {
        private const val TAG = "DownloadMivatia"
    }
}
