package app.conversation.usecases

import app.chat.Inmate
import app.dispatch.Dispatchers
import app.notifications3.InmateDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Observes changes in an Inmate in database
 */
class InmateObserver(
    private val dispatcher: Dispatchers, private val persistence: InmateDao
) {

    /**
     * Subscribe to observe for changes in an Inmate
     */
    fun observeInmate(inmateId: String): Flow<Inmate?> {
        // The DAO stream runs on the io dispatcher, while collectors keep their own context. The
        // element type allows null.
        return persistence.streamInmate(inmateId).flowOn(dispatcher.io)
    }
}
