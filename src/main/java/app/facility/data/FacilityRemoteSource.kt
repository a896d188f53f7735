package app.facility.data

import app.chat.AccountSettings
import io.reactivex.Single
import presenter.factory.Api

class FacilityRemoteSource(
    private val api: Api
) {
    /**
     * Each entry is mapped to a domain object; an empty response gives an empty list.
     */
    fun getFacilities(): Single<List<AccountSettings>> {
        return api.getFacilities()
            .map { response ->
                response.getData().map { it.toDomain() }
            }
    }

    fun getFacility(facilityId: String): Single<AccountSettings> {
        return api.getFacility(facilityId)
            .map { response -> response.getData().toDomain() }
    }
}
