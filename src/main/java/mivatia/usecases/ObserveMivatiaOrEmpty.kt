/*
 * Streams the signed-in visitor's stored mivatia on the io dispatcher. Without a user or a visitor
 * id, it returns a flow that completes with no emission, where ObserveMivatia throws.
 */
package mivatia.usecases

import auth.AuthHolder
import app.chat.Inmate
import app.dispatch.Dispatchers
import app.notifications3.InmateDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn

class ObserveMivatiaOrEmpty(
    private val authHolder: AuthHolder,
    private val dispatcher: app.dispatch.Dispatchers,
    private val persistence: InmateDao,
) {
    fun observe(): Flow<List<Inmate>> {
        val id = authHolder.user?.visitorId
            ?: return emptyFlow<List<Inmate>>()
                .flowOn(dispatcher.io)

        return persistence.streamMivatiaByVisitor(id).flowOn(dispatcher.io)
    }
}
