/*
 * Marks one stored inmate as ONLINE by reading it, copying it with the new status and inserting
 * the copy, all on the io dispatcher.
 */
package mivatia.usecases

import app.chat.AvailabilityStatus
import app.dispatch.Dispatchers
import app.notifications3.InmateDao
import kotlinx.coroutines.withContext

class SetInmateStatusAsOnline(
    private val dao: InmateDao,
    private val dispatcher: Dispatchers,
) {
    suspend fun setOnline(inmateId: String) {
        withContext(dispatcher.io) {
            val inmate = dao.findInmate(inmateId)
                .copy(status = AvailabilityStatus.ONLINE)
            dao.insert(inmate)
        }
    }
}
