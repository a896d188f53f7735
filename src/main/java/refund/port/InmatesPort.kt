package refund.port

import kotlinx.coroutines.flow.Flow
import refund.model.Inmate

/**
 * The visitor's inmates, as the refund feature sees them.
 */
interface InmatesPort {
    suspend fun syncMivatia()

    fun observeMivatia(): Flow<List<Inmate>>
}
