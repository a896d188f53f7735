/*
 * Loads facility settings from the backend. Each call turns the Api result into a Single through a
 * Flowable and unwraps the response with getOrThrow. Anything thrown there ends the Single with an
 * error; otherwise the result is mapped to FacilityConfig.
 */
package facility

import app.core.FacilityConfig
import app.core.toFacilityConfig
import io.reactivex.rxjava3.core.Single
import presenter.factory.Api

/**
 * A facility's settings from the backend, as the funds screens read them.
 */
class FacilityRepository(private val api: Api) {
    fun getFacility(facilityId: String): Single<FacilityConfig> =
        Single.fromPublisher(api.getFacility(facilityId).toFlowable())
            .map { it.getOrThrow().toFacilityConfig() }

    fun getFacilities(): Single<List<FacilityConfig>> =
        Single.fromPublisher(api.getFacilities().toFlowable())
            .map { response -> response.getOrThrow().map { it.toFacilityConfig() } }
}
