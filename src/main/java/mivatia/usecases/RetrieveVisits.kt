/*
 * Streams the DAO's upcoming visits for the current epoch second, running upstream on the io
 * dispatcher.
 */
package mivatia.usecases

import coroutines.dispatchers.Dispatchers
import app.notifications3.VisitDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow
import model.photo.Visit
import java.util.Date

class RetrieveVisits(
    private val dispatcher: Dispatchers,
    private val persistence: VisitDao
) {
    fun observeVisits(): Flow<List<Visit>> {
        // current time in seconds
        val now = Date().time / 1000
        // now is read once, so the flow keeps the cutoff from the call to observeVisits.
        return persistence.observeUpcomingVisits(now)
            .asFlow()
            .flowOn(dispatcher.io)
    }
}
