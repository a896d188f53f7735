/*
 * Marks an inmate online whenever the repository is asked to fetch that inmate's details.
 */
package app.legacy

import mivatia.usecases.SetInmateStatusAsOnline
import app.repository.InmateRepository

class InmateOnlineStatusSetter(private val setOnlineStatus: SetInmateStatusAsOnline) :
    InmateRepository {

    override suspend fun fetchInmateDetails(inmateId: String) {
        setOnlineStatus.setOnline(inmateId)
    }
}
