/*
 * Streams the DAO's upcoming visits as a Flow on the IO dispatcher; the time cutoff is taken once
 * per invoke, not refreshed while collecting.
 */
package mivatia.usecases

import coroutines.dispatchers.Dispatchers
import java.util.Date
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow
import app.notifications3.VisitDao

class ObserveVisitsSince(
	private val dispatchers: Dispatchers,
	private val persistence: VisitDao
) {
	// Current time in epoch seconds
	operator fun invoke() = persistence.observeUpcomingVisits(Date().time / 1000)
		.asFlow()
		.flowOn(dispatchers.io)
}
