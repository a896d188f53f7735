/*
 * Observes the current visitor's stored entries by converting the repository's reactive stream
 * into a Flow whose upstream runs on the IO dispatcher.
 */
package mivatia.usecases

import app.inmate5.InmateRepository
import app.legacy.UserLegacyProvider
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow

class ObserveVisitorMivatia(
	private val userProvider: UserLegacyProvider,
	private val persistence: InmateRepository,
	private val dispatchers: Dispatchers,
) {
	/**
	 * A null payload or visitor id throws IllegalStateException immediately, before any flow
	 * exists, not when collected.
	 */
	operator fun invoke() = (userProvider.getPayload()?.visitorId ?: error("Visitor id cannot be null"))
		.let { persistence.observeMivatiaByVisitor(it).asFlow().flowOn(dispatchers.io) }
}
