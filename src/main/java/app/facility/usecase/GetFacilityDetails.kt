package app.facility.usecase

import al.a_2
import app.chat.AccountSettings
import app.facility.data.FacilityRepository
import ck.u_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

class GetFacilityDetails(
    private val repository: FacilityRepository
) {
    /**
     * prisonId is passed to the repository as the facility id.
     */
    fun getFacilityRx(prisonId: String): u_2<AccountSettings> {
        return repository.getFacility(prisonId).y(a_2.c())
    }

    /**
     * Only the first emitted value is returned; first() throws NoSuchElementException if the flow
     * completes empty.
     */
    suspend fun getFacilityDetails(facilityId: String): AccountSettings {
        return repository.getFacility(facilityId).z().asFlow().first()
    }
}
