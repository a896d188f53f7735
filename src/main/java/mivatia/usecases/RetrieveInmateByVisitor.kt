/*
 * Streams one stored inmate by id, converting each chat Inmate the DAO emits into the signup
 * Inmate type.
 */
package mivatia.usecases

import app.notifications3.InmateDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.signup.Inmate

class RetrieveInmateByVisitor(
    private val dao: InmateDao
) {
    operator fun invoke(inmateId: String): Flow<Inmate> {
        return dao.streamInmate(inmateId)
            .map { Inmate.fromChat(it) }
    }
}
