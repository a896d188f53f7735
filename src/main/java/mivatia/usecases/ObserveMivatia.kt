/*
 * Streams the signed-in visitor's stored mivatia as a Flow, converting the DAO's reactive stream
 * and running its upstream on the io dispatcher.
 */
package mivatia.usecases

import auth.AuthHolder
import app.chat.Inmate
import app.dispatch.Dispatchers
import app.notifications3.InmateDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow

class ObserveMivatia(
    private val authHolder: AuthHolder,
    private val persistence: InmateDao,
    private val dispatcher: Dispatchers,
) {
    fun observe(): Flow<List<Inmate>> {
        // Throws when observe is called, not on collection.
        val id = authHolder.user?.visitorId ?: throw IllegalStateException("Visitor id cannot be null")
        return persistence.observeMivatiaByVisitor(id)
            .asFlow()
            .flowOn(dispatcher.io)
    }
}
