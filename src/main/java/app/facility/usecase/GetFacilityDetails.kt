/*
 * Gives one facility's AccountSettings either as an Rx Single subscribed on the IO scheduler or
 * through a suspend call, both via FacilityRepository.getFacility.
 */
package app.facility.usecase

import app.chat.AccountSettings
import app.facility.data.FacilityRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

class GetFacilityDetails(
    private val repository: FacilityRepository
) {
    fun getFacilityRx(prisonId: String): Single<AccountSettings> {
        return repository.getFacility(prisonId).subscribeOn(Schedulers.io())
    }

    suspend fun getFacilityDetails(facilityId: String): AccountSettings {
        // Turns the Single into a Flow and suspends until its one value arrives; an error from the
        // Single is thrown here.
        return repository.getFacility(facilityId).toFlowable().asFlow().first()
    }
}
