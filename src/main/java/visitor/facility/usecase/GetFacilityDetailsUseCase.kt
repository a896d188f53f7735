/*
 * Loads a facility's configuration from the repository, either as an RxJava Single subscribed on
 * the IO scheduler or as a suspending call that waits for the Single's one value and rethrows its
 * error.
 */
package visitor.facility.usecase

import app.core.FacilityConfig
import facility.FacilityRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

class GetFacilityDetailsUseCase(private val repository: FacilityRepository) {
    fun getPrisonDetails(prisonId: String): Single<FacilityConfig> {
        return repository.getFacility(prisonId).subscribeOn(Schedulers.io())
    }

    suspend fun getFacilityDetails(facilityId: String): FacilityConfig {
        return repository.getFacility(facilityId).toFlowable().asFlow().first()
    }
}
