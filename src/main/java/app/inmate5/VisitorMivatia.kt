package app.inmate5

import api.AccountApi
import app.repository.InmateListSource
import auth.AuthHolder

/**
 * The signed-in visitor's mivatia: the stored ones, refreshed from the backend's list.
 */
class VisitorMivatia(
    private val auth: AuthHolder,
    private val api: AccountApi,
    private val store: InmateRepository,
) : InmateListSource {

    private val visitorId: String
        get() = auth.user?.visitorId.orEmpty()

    override fun observeMivatia() = store.streamMivatiaByVisitor(visitorId)

    // The stored rows are keyed by the visitor (their prison_id column), so each fetched one gets its id.
    override suspend fun refresh() =
        store.insertMivatia(api.fetchMivatia(visitorId).getOrThrow().map { it.copy(prisonId = visitorId) })
}
