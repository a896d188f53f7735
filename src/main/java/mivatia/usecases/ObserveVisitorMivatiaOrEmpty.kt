package mivatia.usecases

import app.chat.AvailabilityStatus
import app.inmate5.Inmate
import app.inmate5.InmateRepository
import app.legacy.UserLegacyProvider
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ObserveVisitorMivatiaOrEmpty(
	private val userProvider: UserLegacyProvider,
	private val dispatchers: Dispatchers,
	private val persistence: InmateRepository,
) {
	/**
	 * The visitor's pending connections: the stored inmates whose status is DISAPPROVED (not
	 * approved yet). Unlike ObserveVisitorMivatia, a missing visitor id yields a flow that completes
	 * without emitting, instead of throwing.
	 */
	operator fun invoke() = userProvider.getPayload()?.visitorId?.let { visitorId ->
		persistence.streamMivatiaByVisitor(visitorId)
			.map { mivatia -> mivatia.filter { it.status == AvailabilityStatus.DISAPPROVED } }
			.flowOn(dispatchers.io)
	} ?: emptyFlow<List<Inmate>>().flowOn(dispatchers.io)
}
